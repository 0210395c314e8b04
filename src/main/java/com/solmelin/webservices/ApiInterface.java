/*
 * Retrofit service declaring the store's HTTP endpoints, each returning a Call that the caller
 * runs synchronously or queues. Every path is a relative "?route=api/api/..." query string
 * resolved against the base URL of the Retrofit instance that builds this interface. GET methods
 * take no arguments, while POST methods are form-encoded and send each @Field under its annotation
 * name, not its Java parameter name; Retrofit leaves out any @Field whose value is null. Response
 * bodies are converted into the POJO types by the Retrofit instance's converter.
 */
package com.solmelin.webservices;

import com.solmelin.webservices.pojo.GetBannerPojo;
import com.solmelin.webservices.pojo.GetBestSellerPojo;
import com.solmelin.webservices.pojo.GetBrandStorePojo;
import com.solmelin.webservices.pojo.PaymentFailPojo;
import com.solmelin.webservices.pojo.UpdateProfile;
import com.solmelin.webservices.pojo.input.SingleProductPojo;
import com.solmelin.webservices.pojo.login;
import com.solmelin.webservices.pojo.output.AddAddressResponse;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.AddToWhishListResult;
import com.solmelin.webservices.pojo.output.AllCategoriesResult;
import com.solmelin.webservices.pojo.output.BestDealsResult;
import com.solmelin.webservices.pojo.output.CartItemTotalResult;
import com.solmelin.webservices.pojo.output.CartListResult;
import com.solmelin.webservices.pojo.output.GetProductList;
import com.solmelin.webservices.pojo.output.GetStateResponse;
import com.solmelin.webservices.pojo.output.GteAddressPojo;
import com.solmelin.webservices.pojo.output.OrderDetailsResult;
import com.solmelin.webservices.pojo.output.OrderHistoryResult;
import com.solmelin.webservices.pojo.output.ProceedToCheckoutResult;
import com.solmelin.webservices.pojo.output.RemoveCartlistResult;
import com.solmelin.webservices.pojo.output.RemoveWhishlistRemove;
import com.solmelin.webservices.pojo.output.SearchProductResult;
import com.solmelin.webservices.pojo.output.TermAndConditionOutput;
import com.solmelin.webservices.pojo.output.UpdateQuantityResult;
import com.solmelin.webservices.pojo.output.WhishListResult;
import com.solmelin.webservices.pojo.registraition;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Every method is a separate request, so call order is up to the screens; most cart, wishlist,
 * order and profile calls are keyed by the stored user id.
 */
public interface ApiInterface {

    //login
    @FormUrlEncoded
    @POST("?route=api/api/userLogin")
    Call<login> login(@Field("email") String email,
                      @Field("password") String password,
                      @Field("business_type") String buisness_type
    );

    /**
     * The wire names come from the annotations, so the parameter "laststname" still goes out as
     * "lastname" and "refferer_email" as "referrer_email"; renaming a Java parameter changes
     * nothing on the server side.
     */
    @FormUrlEncoded
    @POST("?route=api/api/registration")
    Call<registraition> Register(@Field("firstname") String firstname,
                                 @Field("lastname") String laststname,
                                 @Field("email") String email,
                                 @Field("telephone") String telphone,
                                 @Field("password") String password,
                                 @Field("business_type") String buisness_type,
                                 @Field("pincode") String pincode,
                                 @Field("referrer_email") String refferer_email,
                                 @Field("gst_no") String gst_no,
                                 @Field("image") String img

    );

    /**
     * Both banner calls expect a bare JSON array, so a response wrapped in an object would fail
     * conversion to the ArrayList type.
     */
    @GET("?route=api/api/showBannerData")
    Call<ArrayList<GetBannerPojo>> Banner();

    @GET("?route=api/api/getBannerLikeBrand")
    Call<ArrayList<GetBrandStorePojo>> brandStore();

    /**
     * forgotPass, addAddress and changePassword all parse into AddAddressResponse, so a change to
     * that class affects all three.
     */
    @FormUrlEncoded
    @POST("?route=api/api/forgottonPassword")
    Call<AddAddressResponse> forgotPass(@Field("email") String email
    );

    @GET("?route=api/api/getBestsellerProduct")
    Call<ArrayList<GetBestSellerPojo>> bestSeller();

    /**
     * Takes one product id and returns a single product's detail object.
     */
    @FormUrlEncoded
    @POST("?route=api/api/singleProductDetail")
    Call<SingleProductPojo> proDuctoDetail(@Field("product_id") String product_id);


    /**
     * Takes a subcategory id and returns the products listed under it.
     */
    @FormUrlEncoded
    @POST("?route=api/api/getProductList")
    Call<GetProductList> getProductList(@Field("subcategory_id") String subcategory_id);

    @GET("?route=api/api/getAllCategory")
    Call<AllCategoriesResult> getCategorie();

    /**
     * Sends only these six profile fields; name, email and image are not part of this request.
     */
    @FormUrlEncoded
    @POST("?route=api/api/updateProfile")
    Call<UpdateProfile> updateProfile(@Field("user_id") String user_id,
                                      @Field("mobile") String mobile,
                                      @Field("gst_no") String gst_no,
                                      @Field("pan_no") String pan_no,
                                      @Field("pincode") String pinCode,
                                      @Field("business_type") String bussiness_type
    );



    /**
     * Returns the user's default address, keyed by user_id.
     */
    @FormUrlEncoded
    @POST("?route=api/api/getDefaultAddress")
    Call<GteAddressPojo> getAddressdetails(@Field("user_id") String user_id);


    /**
     * Identifies the user as customer_id rather than user_id, and the state is sent as an id,
     * which getState can supply.
     */
    @FormUrlEncoded
    @POST("?route=api/api/changeAddress")
    Call<AddAddressResponse> addAddress(@Field("customer_id") String customer_id,
                                        @Field("city") String city,
                                        @Field("locality_area") String locality_area,
                                        @Field("flat_no") String flat_no,
                                        @Field("pincode") String pincode,
                                        @Field("state_id") String state_id,
                                        @Field("landmark") String landmark,
                                        @Field("name") String name,
                                        @Field("phone_number") String phone_number,
                                        @Field("alternate_number") String alternate_number);


    /**
     * Identifies the account by email alone, with no user id or old password field.
     */
    @FormUrlEncoded
    @POST("?route=api/api/changePassword")
    Call<AddAddressResponse> changePassword(@Field("email") String email,
                                            @Field("password") String password);

    /**
     * Adds a product to the user's cart and also sends a location string with it.
     */
    @FormUrlEncoded
    @POST("?route=api/api/addtoCart")
    Call<AddToCartResult> addToCart(@Field("user_id") String user_id,
                                    @Field("product_id")  String product_id,
                                    @Field("location")  String location
    );

    /**
     * showCartList returns the cart lines, while cartTotalList returns the totals as a separate
     * CartItemTotalResult.
     */
    @FormUrlEncoded
    @POST("?route=api/api/showCartList")
    Call<CartListResult> getCartList(@Field("user_id") String user_id);


    @FormUrlEncoded
    @POST("?route=api/api/cartTotalList")
    Call<CartItemTotalResult> getCartItemTotal(@Field("user_id") String user_id);


    /**
     * Terms and privacy text both parse into TermAndConditionOutput.
     */
    @GET("?route=api/api/showTermsCondition")
    Call<TermAndConditionOutput> getTermAndContion();

    @GET("?route=api/api/showPrivacyPolicy")
    Call<TermAndConditionOutput> showPrivacyPolicy();

    /**
     * Removes a line by cart_id, not by product_id, unlike removeWhishList.
     */
    @FormUrlEncoded
    @POST("?route=api/api/removCartlist")
    Call<RemoveCartlistResult> removeCartItem(@Field("user_id") String user_id,
                                              @Field("cart_id") String cart_id
    );

    /**
     * Returns the user's wishlist.
     */
    @FormUrlEncoded
    @POST("?route=api/api/wishlistList")
    Call<WhishListResult> getWhishList(@Field("user_id") String user_id
    );

    /**
     * Sends the search text as the product_name field.
     */
    @FormUrlEncoded
    @POST("?route=api/api/searchProduct")
    Call<SearchProductResult> searchProduct(@Field("product_name") String product_name
    );

    /**
     * Removes by product id, so the caller needs the product id and not a wishlist row id.
     */
    @FormUrlEncoded
    @POST("?route=api/api/removWishlist")
    Call<RemoveWhishlistRemove> removeWhishList(@Field("user_id") String user_id,
                                                @Field("product_id") String product_id
    );

    /**
     * qty is an int, and Retrofit turns it into its decimal string, so 3 is sent as qty=3.
     */
    @FormUrlEncoded
    @POST("?route=api/api/updateCartQuantity")
    Call<UpdateQuantityResult> updateItemQuantity(@Field("user_id") String user_id,
                                                  @Field("cart_id") String cart_id,
                                                  @Field("qty") int qty
    );

    /**
     * Adds a product to the user's wishlist by product id.
     */
    @FormUrlEncoded
    @POST("?route=api/api/addWishlistProduct")
    Call<AddToWhishListResult> addToWhishList(@Field("user_id") String user_id,
                                              @Field("product_id") String product_id
    );


    /**
     * start and limit are strings, so a caller passing "0" and "10" sends start=0&limit=10 exactly
     * as given, with no numeric check on the client.
     */
    @FormUrlEncoded
    @POST("?route=api/api/getOrderHistory")
    Call<OrderHistoryResult> getOrderHistory(@Field("user_id") String user_id,
                                             @Field("start") String start,
                                             @Field("limit") String limit
    );

    /**
     * Requires both user_id and order_id; order_id would come from the entries that
     * getOrderHistory returns.
     */
    @FormUrlEncoded
    @POST("?route=api/api/getOrderDetail")
    Call<OrderDetailsResult> getOrderDetails(@Field("user_id") String user_id,
                                             @Field("order_id") String order_id
    );

    /**
     * Takes no arguments and returns the current best deals.
     */
    @GET("?route=api/api/bestDeals")
    Call<BestDealsResult> bestDeals();


    /**
     * Sends only the user id; the server is expected to build the checkout from that user's cart.
     */
    @FormUrlEncoded
    @POST("?route=api/api/proceedToCheckout")
    Call<ProceedToCheckoutResult> proceedToChekout(@Field("user_id") String user_id
    );

    /**
     * Records a Razorpay payment with its amount, email, transaction id and status, and parses the
     * reply as PaymentFailPojo.
     */
    @FormUrlEncoded
    @POST("?route=api/api/successRazorPayment")
    Call<PaymentFailPojo> paymentSuccess(@Field("user_id") String user_id,
                                         @Field("amount") String amount,
                                         @Field("email") String email,
                                         @Field("txnid") String txnid,
                                         @Field("status") String status
    );


    /**
     * Posts to the same route that the payment screen uses as its success URL, sending key,
     * amount, product info, buyer name, email, salt, transaction id and udf5.
     */
    @FormUrlEncoded
    @POST("?route=api/api/successpumPayment")
    Call<UpdateProfile> successPUMPayment(@Field("key") String key,
                                         @Field("amount") String amount,
                                         @Field("productinfo") String productinfo,
                                         @Field("firstname") String firstname,
                                         @Field("email") String email,
                                         @Field("pumcp_payu_salt") String salt,
                                         @Field("txnid") String txnid,
                                         @Field("udf5") String udf5
    );

    /**
     * Posts to the same route that the payment screen uses as its failure URL, with only a status
     * field.
     */
    @FormUrlEncoded
    @POST("?route=api/api/payumoneyPaymentFailed")
    Call<PaymentFailPojo> paymentFail(@Field("status") String status


    );

    /**
     * Returns the state list used when adding an address.
     */
    @GET("?route=api/api/getCountryState")
    Call<GetStateResponse> getState();



}
