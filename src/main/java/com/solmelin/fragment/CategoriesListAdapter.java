/*
 * Feeds an ExpandableListView from a list of categories, with each category as a group and its
 * subcategories as children. Group rows show the category name and an image loaded by Picasso.
 * Child rows show the subcategory name and, when tapped, open ActivityCatogoryItemList with that
 * subcategory's id. Row counts and row contents are read from the category list each time a row is
 * bound.
 */
package com.solmelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelin.R;
import com.solmelin.activity.ActivityCatogoryItemList;
import com.solmelin.webservices.pojo.output.AllCategoriesResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CategoriesListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    /**
     * This is the same list object the fragment fills, and the group and child counts are read
     * from it on every call.
     */
    private ArrayList<AllCategoriesResult.Category> list;

    public CategoriesListAdapter(Context context,
                                 List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData,
                                 ArrayList<AllCategoriesResult.Category> allCategoryData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        System.out.println("inside --   "+allCategoryData.size());
        list=allCategoryData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header string at groupPosition in _listDataHeader, then takes the child at
        // childPosition from that header's entry in _listDataChild.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them surviving data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is, and only a fresh row is inflated, with no parent
        // passed.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.categories_child_list, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(list.get(groupPosition).getSubcategory().get(childPosition).getName());
        // The listener is set again on every bind, so a recycled row opens the subcategory now at
        // this position rather than the one it showed before.
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("subCatId--->>>   "+list.get(groupPosition).getSubcategory().get(childPosition).getSubcategory_id());
                Intent in=new Intent(_context, ActivityCatogoryItemList.class);
                // The id goes into the extra as a String, so an id of 42 is sent as "42" under the
                // key "subCatId".
                in.putExtra("subCatId",String.valueOf(list.get(groupPosition).getSubcategory().get(childPosition).getSubcategory_id()));
                _context.startActivity(in);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a category with three subcategories yields three child rows under its
        // group.
        return list.get(groupPosition).getSubcategory().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.categories_parent_list, null);
        }
        ImageView headerImage=convertView.findViewById(R.id.image_header) ;
        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        lblListHeader.setText(list.get(groupPosition).getName());
        // Picasso fetches the category image URL asynchronously and places it into this row's
        // header ImageView when it arrives.
        Picasso.with(_context).load(list.get(groupPosition).getImage()).into(headerImage);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected, which their tap handling relies on.
        return true;
    }
}
