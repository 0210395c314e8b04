/*
 * Shows one product's details, lets the user add it to or remove it from the wish list, and adds
 * it to the cart or buys it now. onCreate reads the product id from the "proId" extra, then starts
 * two independent asynchronous requests. The product-detail request fills the images, price,
 * quantity, SKU, manufacturer and description. The wish-list request decides whether btnFav or
 * btnDislike is visible. The two heart buttons mirror each other: tapping btnFav removes the
 * product and tapping btnDislike adds it, and each success swaps which one is shown; cart requests
 * also update badge views held statically by other activities.
 */
package com.solmelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.input.SingleProductPojo;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.AddToWhishListResult;
import com.solmelin.webservices.pojo.output.RemoveWhishlistRemove;
import com.solmelin.webservices.pojo.output.WhishListResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignleProductView extends AppCompatActivity {
    ImageView back_btn,proImg,img1,img2,notification;
    TextView tv_price,tv_item_name,tv_add_to_cart,tv_buyNow;
    ImageView btnFav,btnDislike;
    /**
     * Each instance of this screen keeps the id of the product it shows.
     */
    private String productId;
    /**
     * Last product-detail response; it stays null until the detail call returns a body, which is
     * why the thumbnail click handlers check it before reading images.
     */
    Response<SingleProductPojo> singleProductPojo;
    /**
     * One dialog is shared by both thumbnails; the imageView inside it is reloaded on each tap.
     */
    Dialog dialog;
    ImageView imageView;
    TextView tv_description, tv_item_manufacturer, tv_productId;
    LinearLayout small_image_layout;
    Common common;
    TextView tv_qty;
    UserSessionManager sessionManager;
    /**
     * Starts empty so it is never null, then getWishList replaces it with the server's list.
     */
    private List<WhishListResult.Product> products;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product_view);
        back_btn=findViewById(R.id.back_btn);
        proImg=findViewById(R.id.proImg);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        tv_price=findViewById(R.id.tv_price);
        tv_item_name=findViewById(R.id.tv_item_name);
        notification=findViewById(R.id.notification);
        tv_add_to_cart=findViewById(R.id.tv_add_to_cart);
        tv_productId=findViewById(R.id.tv_productId);
        btnFav=findViewById(R.id.btnFav);
        btnDislike=findViewById(R.id.btnDislike);
        tv_buyNow=findViewById(R.id.tv_buyNow);
        tv_description=findViewById(R.id.tv_description);
        tv_item_manufacturer=findViewById(R.id.tv_item_manufacturer);
        tv_qty=findViewById(R.id.tv_qty);
        products=new ArrayList<>();
        // No check is made for a missing extra; whatever value is read is sent unchanged to every
        // request on this screen.
        productId=getIntent().getStringExtra("proId");
        small_image_layout=findViewById(R.id.small_image_layout);
        sessionManager=new UserSessionManager(this);
        common=new Common();
        // This call and getWishList below both run asynchronously, so their responses can arrive
        // in either order; neither depends on the other.
        getSingleProductDetail(productId);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ActivitySignleProductView.this,NotificationActivity.class);
                startActivity(i);
            }
        });

        tv_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 is a plain add: on success it toasts, refreshes the badges and closes
                // this screen.
                addTocart(1);
            }
        });
        getWishList();

         btnFav.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // btnFav is the state shown when the product is already listed, so tapping it
                 // removes the product.
                 removeFromWhishList();
             }
         });

         btnDislike.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 addToWhishList();
             }
         });

        tv_buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Type 2 adds to the cart and then opens CartActivity instead of closing this
               // screen.
               addTocart(2);
            }
        });

      // Built once before any tap can happen; the thumbnail listeners below only show it and swap
      // its image.
      dialog=new Dialog(this);
      dialog.setContentView(R.layout.full_imageview);
      imageView=dialog.findViewById(R.id.imageview);
      dialog.setCancelable(true);

      img1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dialog.show();
              // The enlarged image loads whenever the product has at least one image. Otherwise
              // the dialog opens showing whatever imageView last held.
              if (singleProductPojo != null && singleProductPojo.body().getImages().size()>=1)

              {
                  Picasso.with(ActivitySignleProductView.this).load(singleProductPojo.body().getImages().get(0).getThumb()).into(imageView);
              }
          }
      });
      img2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dialog.show();
              // Loads whenever there are at least two images, mirroring the img1 rule above.
              if (singleProductPojo != null && singleProductPojo.body().getImages().size()>=2)
              {
                  Picasso.with(ActivitySignleProductView.this).load(singleProductPojo.body().getImages().get(1).getThumb()).into(imageView);
              }
          }
      });

    }

    /**
     * Adds the current product for the logged-in user and, on error code "0", swaps to btnFav. A
     * non-successful HTTP status only hides the progress dialog and shows no message.
     */
    private void addToWhishList() {
        Log.d("ProductId", productId);
        Log.d("ProductIdUserId", sessionManager.getUserId());

        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<AddToWhishListResult> whishListResultCall=apiInterface.addToWhishList(sessionManager.getUserId(),productId);
        whishListResultCall.enqueue(new Callback<AddToWhishListResult>() {
            @Override
            public void onResponse(Call<AddToWhishListResult> call, Response<AddToWhishListResult> response) {
                common.HideProgressDialog();
                if(response.isSuccessful())
                {
                    // error is a string code; "0" means success, and any other value leaves the
                    // buttons as they were.
                    if(response.body().getError().equals("0"))
                    {
                        Toast.makeText(ActivitySignleProductView.this,"Successfully added to wish list",Toast.LENGTH_SHORT).show();
                        btnFav.setVisibility(View.VISIBLE);
                        btnDislike.setVisibility(View.GONE);

                    }
                    else
                    {
                        Toast.makeText(ActivitySignleProductView.this,"Not added",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddToWhishListResult> call, Throwable t) {
                common.HideProgressDialog();
                Toast.makeText(ActivitySignleProductView.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inverse of addToWhishList: the request has the same shape, and on error code "0" btnDislike
     * is shown again.
     */
    private void removeFromWhishList() {
        Log.d("ProductId", productId);
        Log.d("ProductIdUserId", sessionManager.getUserId());
        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<RemoveWhishlistRemove> whishListResultCall=apiInterface.removeWhishList(sessionManager.getUserId(),productId);
        whishListResultCall.enqueue(new Callback<RemoveWhishlistRemove>() {
            @Override
            public void onResponse(Call<RemoveWhishlistRemove> call, Response<RemoveWhishlistRemove> response) {
                common.HideProgressDialog();
                if(response.isSuccessful())
                {
                    if(response.body().getError().equals("0"))
                    {
                        Toast.makeText(ActivitySignleProductView.this,"Removed product from whish list",Toast.LENGTH_SHORT).show();
                        btnFav.setVisibility(View.GONE);
                        btnDislike.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        Toast.makeText(ActivitySignleProductView.this,"Not removed",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RemoveWhishlistRemove> call, Throwable t) {
                common.HideProgressDialog();
                Toast.makeText(ActivitySignleProductView.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses which heart button to show by checking whether productId appears in the user's wish
     * list. No progress dialog is shown for this request.
     */
    private void getWishList() {

        Log.d("UserId",sessionManager.getUserId());
       ApiInterface  apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<WhishListResult> whishListResultCall=apiInterface.getWhishList(sessionManager.getUserId());
        whishListResultCall.enqueue(new Callback<WhishListResult>() {
            @Override
            public void onResponse(Call<WhishListResult> call, Response<WhishListResult> response) {
                if(response.isSuccessful())
                {
                    Log.d("WishList", new Gson().toJson(response.body()));
                    if(response.body().getError().equals("0"))
                    {

                        products=response.body().getProducts();
                        // Visibility is reset on each non-matching item until a match breaks the
                        // loop, so the last state set wins. For a list [A, B] with productId B, A
                        // shows btnDislike, then B shows btnFav and stops. An empty list leaves
                        // both buttons as laid out.
                        for(int i=0;i<products.size();i++)
                        {
                            if(products.get(i).getProductId().equals(productId)){
                                System.out.println("Check---    "+"Yes it is ");
                                btnFav.setVisibility(View.VISIBLE);
                                btnDislike.setVisibility(View.GONE);
                                break;
                            }
                            else
                            {
                                System.out.println("Check---   "+"No it is not ");
                                btnFav.setVisibility(View.GONE);
                                btnDislike.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    else if(response.body().getError().equals("1"))
                    {
                        Toast.makeText(ActivitySignleProductView.this, "No wish list available", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ActivitySignleProductView.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WhishListResult> call, Throwable t) {
                common.HideProgressDialog();
                Toast.makeText(ActivitySignleProductView.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the product to the cart with the fixed string "location" as the third argument. type
     * selects what follows success: 2 opens the cart, and any other value toasts, updates the
     * badges and finishes.
     */
    private void addTocart(final int type) {

        Log.d("ProductId", productId);
        Log.d("ProductIdUserId", sessionManager.getUserId());

        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<AddToCartResult> addToCartCall=apiInterface.addToCart(sessionManager.getUserId(),productId,"location");
        addToCartCall.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, Response<AddToCartResult> response) {
                common.HideProgressDialog();
                // The main badge is updated from any non-null body before the HTTP status or error
                // code is checked, so this also runs when the error is not "0".
                if (response.body() != null)
                {
                    MainActivity.badge.setVisibility(View.VISIBLE);
                    MainActivity.badge.setText(""+response.body().getTotalPrduct());
                }
                if(response.isSuccessful())
                 {
                     if(response.body().getError().equals("0"))
                     {
                         if (type==2)
                         {
                             Intent i=new Intent(ActivitySignleProductView.this,CartActivity.class);
                             startActivity(i);
                         }else {
                             Toast.makeText(ActivitySignleProductView.this, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                             MainActivity.badge.setVisibility(View.VISIBLE);
                             MainActivity.badge.setText(""+response.body().getTotalPrduct());
                             // Any exception from touching the other activity's static badge is
                             // caught and printed, so finish() below still runs.
                             try{
                                 ActivityCatogoryItemList.badge1.setVisibility(View.VISIBLE);
                                 ActivityCatogoryItemList.badge1.setText(""+response.body().getTotalPrduct());
                             }
                             catch (Exception e)
                             {
                                 e.printStackTrace();
                             }

                             finish();
                         }
                     }
                     else {
                         Toast.makeText(ActivitySignleProductView.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                     }
                 }
            }
            // A failed request only hides the progress dialog; the user gets no message.
            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {

                common.HideProgressDialog();
            }
        });
    }

    /**
     * Loads the details for proId and fills the views. The response is stored in singleProductPojo
     * so the thumbnail handlers can reach the image list later.
     */
    private void getSingleProductDetail(String proId) {
        common.ShowProgressDialog(this);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        System.out.println("proId---->>>   "+proId);
        Call<SingleProductPojo> login=apiInterface.proDuctoDetail(proId);
        login.enqueue(new Callback<SingleProductPojo>() {
            @Override
            public void onResponse(Call<SingleProductPojo> call, Response<SingleProductPojo> response) {
                common.HideProgressDialog();
                // Without a body the screen stays as laid out, and singleProductPojo keeps its
                // previous value.
                if (response.body() == null) {
                    return;
                }
                singleProductPojo=response;
                // The popup URL fills the main image separately from the thumbnail list.
                Picasso.with(ActivitySignleProductView.this).load(response.body().getPopup()).into(proImg);
                System.out.println("getImages().size()---    "+response.body().getImages().size());
                // Image count rules: 0 hides the thumbnail strip, 1 fills img1, and 2 or more fill
                // img1 and img2 with the first two.
                if (response.body().getImages().size()==0)
                {
                    small_image_layout.setVisibility(View.GONE);
                }
                if (response.body().getImages().size()==1)
                {
                    Picasso.with(ActivitySignleProductView.this).load(response.body().getImages().get(0).getThumb()).into(img1);
                }
                if (response.body().getImages().size()>=2)
                {
                    Picasso.with(ActivitySignleProductView.this).load(response.body().getImages().get(0).getThumb()).into(img1);
                    Picasso.with(ActivitySignleProductView.this).load(response.body().getImages().get(1).getThumb()).into(img2);
                }
                // The price arrives as a string, is parsed to a double, rounded and concatenated.
                // "199.999" shows as "₹ 200.0" and "12.5" as "₹ 12.5". A non-numeric price throws
                // NumberFormatException, and the fields below are then not filled.
                tv_price.setText("\u20B9 "+String.valueOf(roundTwoDecimals(Double.parseDouble(response.body().getPrice()))));
                tv_item_name.setText(response.body().getName());
                // An empty quantity string hides the row instead of showing a bare label; the SKU
                // below follows the same rule.
                if (response.body().getQuantity().length()!=0)
                {
                    tv_qty.setText("Available Quantity: "+response.body().getQuantity());
                }
                else {
                    tv_qty.setVisibility(View.GONE);
                }
                if (response.body().getSku().length()!=0)
                {
                    tv_productId.setText(response.body().getSku());
                }
                else {
                    tv_productId.setVisibility(View.GONE);
                }
                tv_item_manufacturer.setText(response.body().getManufacturer());
                // The description arrives HTML-escaped, so it is decoded twice
                String htmlString = response.body().getDescription();
                htmlString = Html.fromHtml(htmlString).toString();
                tv_description.setText(Html.fromHtml(htmlString));
            }

            @Override
            public void onFailure(Call<SingleProductPojo> call, Throwable t) {
                // t.getMessage() can be null, so +"" turns it into text before it is logged.
                Log.d("LoginError",t.getMessage()+"");
                common.HideProgressDialog();
            }
        });
    }
    /**
     * Rounds through the "#.##" pattern, which uses DecimalFormat's default HALF_EVEN mode. So
     * 0.125 becomes 0.12, and 12.0 stays 12.0 after Double.valueOf. Fixed symbols so the
     * formatted text can always be parsed back by Double.valueOf.
     */
    double roundTwoDecimals(double d) {
        // Example: 3.14159 formats as "3.14" and parses back to 3.14.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

}
