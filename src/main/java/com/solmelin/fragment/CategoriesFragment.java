/*
 * Fetches the category tree from the web service and shows it as an expandable list, with
 * categories as groups and subcategories as their children. onCreateView prepares the list view
 * and an empty data list, then starts the request. The Retrofit callback fills that shared list
 * and only then builds the adapter, so the list stays empty until a successful response arrives. A
 * progress dialog covers the request and is hidden on both success and failure.
 */
package com.solmelin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AllCategoriesResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment{

    CategoriesListAdapter listAdapter;
    ExpandableListView expandableListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    List<Integer> img;
    HashMap<String, List<String>> listHeader;

    ArrayList<AllCategoriesResult.Category> allCategoryData;
    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_categories,container,false);

        expandableListView=view.findViewById(R.id.categoriesList);
        // Passing null removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);

        allCategoryData=new ArrayList<>();
        common=new Common();

        // Started only after allCategoryData and common exist, because the callback uses both.
        getAllcategoriApi();


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the click unconsumed, so the list itself still expands or
                // collapses the group.
                return false;
            }
        });

        return view;
    }

    /**
     * The adapter keeps this same list object, so later changes to allCategoryData show through
     * it.
     */
    private void setExpandableListView(ArrayList<AllCategoriesResult.Category> allCategoryData) {
        listAdapter = new CategoriesListAdapter(getActivity(),listDataHeader,listDataChild,allCategoryData);
        System.out.println("listAdapter size--   "+allCategoryData.size());
        expandableListView.setAdapter(listAdapter);
    }
    private void getAllcategoriApi()
    {
        common.ShowProgressDialog(getActivity());
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<AllCategoriesResult> call=apiInterface.getCategorie();
        call.enqueue(new Callback<AllCategoriesResult>() {
            @Override
            public void onResponse(Call<AllCategoriesResult> call, Response<AllCategoriesResult> response) {
                common.HideProgressDialog();
                if (response.isSuccessful())
                {
                    // Clearing before adding replaces the earlier contents, so a repeated call
                    // does not stack duplicate categories.
                    allCategoryData.clear();
                    allCategoryData.addAll(response.body().getCategory());
                    setExpandableListView(allCategoryData);
                }
            }

            @Override
            public void onFailure(Call<AllCategoriesResult> call, Throwable t) {
                common.HideProgressDialog();
                // When the request cannot complete, only this toast appears and the list keeps
                // whatever it already held.
                Toast.makeText(expandableListView.getContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
