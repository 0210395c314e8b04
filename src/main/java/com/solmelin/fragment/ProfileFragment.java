/*
 * Shows the signed-in user's stored profile, read from UserSessionManager: business type, contact
 * details, store, PIN, referrer, tax numbers and photo. Three buttons open the edit-profile,
 * change-password and add-address screens. onCreateView must create the session manager before
 * InitializeView, which reads every value from it. The texts are set only there, so they refresh
 * when onCreateView runs again.
 */
package com.solmelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solmelin.R;
import com.solmelin.activity.ActivityAddAddress;
import com.solmelin.activity.ActivityChangePassword;
import com.solmelin.activity.ActivityEditProfile;
import com.solmelin.helper.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment {
    /**
     * Profile labels, each filled from the matching session value in InitializeView.
     */
    TextView Tv_businessType, Tv_email, Tv_mobile, Tv_userName, Tv_storeName, Tv_pin, Tv_referedby, Tv_gst, Tv_pan;
    CircleImageView userImage;
    FloatingActionButton edit_profile_btn;
    Button btnChangePassword, btnNewAddress;
    /**
     * Session store that every profile value comes from.
     */
    UserSessionManager userSessionManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        userSessionManager = new UserSessionManager(getActivity());
        InitializeView(view);
        // edit_profile_btn is found in InitializeView, so this listener can only be set after that
        // call.
        edit_profile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityEditProfile.class);
                startActivity(intent);
            }
        });

        btnChangePassword = view.findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityChangePassword.class);
                startActivity(intent);
            }
        });

        btnNewAddress = view.findViewById(R.id.btnNewAddress);
        btnNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityAddAddress.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void InitializeView(View view) {
        edit_profile_btn =  view.findViewById(R.id.edit);
        Tv_businessType = view.findViewById(R.id.Tv_businessType);
        Tv_businessType.setText(userSessionManager.getBusinessType());
        Tv_email = view.findViewById(R.id.Tv_email);
        Tv_email.setText(userSessionManager.getEmail());
        Tv_mobile = view.findViewById(R.id.Tv_mobile);
        Tv_mobile.setText(userSessionManager.getMobile());
        Tv_userName = view.findViewById(R.id.Tv_userName);
        Tv_userName.setText(userSessionManager.getName());
        // The caps flag is a keyboard hint for typed input; it does not transform the text already
        // set with setText.
        Tv_userName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        Tv_storeName = view.findViewById(R.id.Tv_storeName);
        Tv_storeName.setText(userSessionManager.getStoreName());
        Tv_pin = view.findViewById(R.id.Tv_pin);
        Tv_pin.setText(userSessionManager.getPinCode());
        Tv_referedby = view.findViewById(R.id.Tv_referedby);
        Tv_referedby.setText(userSessionManager.getRefferName());
        Tv_gst = view.findViewById(R.id.Tv_gst);
        Tv_gst.setText(userSessionManager.getGstNO());
        Tv_pan = view.findViewById(R.id.Tv_pan);
        Tv_pan.setText(userSessionManager.getPanNo());
        userImage = view.findViewById(R.id.userImage);
        // An empty stored image path is passed as null, because Picasso rejects an empty path
        // string with an exception.
        Picasso.with(getActivity())
                .load(userSessionManager.getImage().isEmpty() ? null : userSessionManager.getImage())
                .into(userImage);

    }
    private void startNewActivity(Context context)
    {
        startActivity(new Intent(getActivity(), context.getClass()));
    }
}
