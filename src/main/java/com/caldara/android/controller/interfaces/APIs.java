/*
 * Declares the Retrofit service used by the helpers, where each method maps to one HTTP endpoint.
 * The first path segment of every endpoint is a version string supplied by the caller, for example
 * OfferHelper passes "v1". Methods return Call objects that do nothing until executed or enqueued.
 * Form-encoded POSTs send their @Field values as form fields, while the JSON ones serialize a
 * string map as the request body.
 */
package com.caldara.android.controller.interfaces;

import com.caldara.android.model.beans.address.AddressesResponse;
import com.caldara.android.model.beans.cart.CartResponse;
import com.caldara.android.model.beans.family.FamilyResponse;
import com.caldara.android.model.beans.family.FamilyStatusResponse;
import com.caldara.android.model.beans.home.items.ItemsCategoryResponse;
import com.caldara.android.model.beans.home.sections.SectionsResponse;
import com.caldara.android.model.beans.home.slider.SliderResponse;
import com.caldara.android.model.beans.menu.branches.BranchResponse;
import com.caldara.android.model.beans.menu.branches.nearest.NearestResponse;
import com.caldara.android.model.beans.menu.notifications.NotificationResponse;
import com.caldara.android.model.beans.menu.points.PointsResponse;
import com.caldara.android.model.beans.offer.OfferDetailsResponse;
import com.caldara.android.model.beans.offer.OfferResponse;
import com.caldara.android.model.beans.user.LogoutResponse;
import com.caldara.android.model.beans.user.login.LoginResponse;
import com.caldara.android.model.beans.user.profile.ContactUsResponse;
import com.caldara.android.model.beans.user.profile.ProfileResponse;
import com.caldara.android.model.beans.user.verificationcode.VerifyCodeResponse;
import com.caldara.android.model.beans.user.verificationcode.resend.ResendVerificationResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIs {
    /**
     * Read once when the interface is initialised, and the system property api.base.url overrides
     * the default. The default ends in a slash because Retrofit resolves the relative endpoint
     * paths against it.
     */
    String baseUrl = System.getProperty("api.base.url", "https://api.shop.example/");

    //user
    @FormUrlEncoded
    @POST("{version}/login")
    Call<LoginResponse> login(@Path("version") String version,
                              @Field("phone") String phone);

    /**
     * The otp field receives the code parameter, and deviceToken is sent alongside it, all as form
     * fields.
     */
    @FormUrlEncoded
    @POST("{version}/otp/verify")
    Call<VerifyCodeResponse> verifyCode(@Path("version") String version,
                                        @Field("phone") String phone,
                                        @Field("otp") String code,
                                        @Field("deviceToken") String deviceToken);

    /**
     * The map's entries become the JSON body, and the explicit header states that content type for
     * this request.
     */
    @Headers("Content-Type: application/json")
    @POST("{version}/logout")
    Call<LogoutResponse> logout(@Path("version") String version
            , @Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("{version}/otp/resend")
    Call<ResendVerificationResponse> resendVerificationCode(@Path("version") String version
            , @Body Map<String, String> body);

    @GET("{version}/user/profile")
    Call<ProfileResponse> getUserProfile(@Path("version") String version);

    @Headers("Content-Type: application/json")
    @POST("{version}/user/update")
    Call<ProfileResponse> updateUserProfile(@Path("version") String version
            , @Body Map<String, String> body);

    @GET("{version}/user/points")
    Call<PointsResponse> getPoints(@Path("version") String version);

    /**
     * Java parameter names differ from the form field names here: code is sent as userCode.
     */
    @FormUrlEncoded
    @POST("{version}/points/activate")
    Call<PointsResponse> pointsActivate(@Path("version") String version,
                                        @Field("userCode") String code,
                                        @Field("password") String password);

    /**
     * lat and lng are appended as query parameters, so doubles 24.7 and 46.6 give
     * ?lat=24.7&lng=46.6.
     */
    @GET("{version}/branches/nearest")
    Call<NearestResponse> getNearestBranch(@Path("version") String version,
                                           @Query("lat") double lat,
                                           @Query("lng") double lng);

    @GET("{version}/branches")
    Call<BranchResponse> getBranches(@Path("version") String version);

    //menu sections
    @GET("{version}/menu/sections")
    Call<SectionsResponse> getSections(@Path("version") String version);

    /**
     * categoryId fills the {categoryId} segment, so version "v1" and 7 give v1/category/7/items.
     */
    @GET("{version}/category/{categoryId}/items")
    Call<ItemsCategoryResponse> getCategoryItems(@Path("version") String version
            , @Path("categoryId") int categoryId);

    //slider
    @GET("{version}/slider")
    Call<SliderResponse> getSliderItems(@Path("version") String version);

    //cart
    @GET("{version}/cart")
    Call<CartResponse> getCart(@Path("version") String version);

    /**
     * The Integer parameters let a caller pass null, and Retrofit omits form fields whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("{version}/cart/add")
    Call<CartResponse> addTocart(@Path("version") String version,
                                 @Field("itemId") Integer itemId,
                                 @Field("quantity") Integer quantity);

    /**
     * The item is chosen only by its path id, so version "v1" and 15 give v1/cart/15/delete.
     */
    @POST("{version}/cart/{itemId}/delete")
    Call<CartResponse> deleteItem(@Path("version") String version,
                                  @Path("itemId") Integer itemId);

    //family
    @Headers("Content-Type: application/json")
    @POST("{version}/family/join")
    Call<FamilyStatusResponse> joinFamily(@Path("version") String version,
                                          @Body Map<String, String> parameters);

    /**
     * isAccepted is sent as a string field rather than a boolean, so the caller chooses its
     * textual form.
     */
    @FormUrlEncoded
    @POST("{version}/family/acceptance")
    Call<FamilyStatusResponse> acceptanceFamily(@Path("version") String version,
                                                @Field("memberId") String memberId,
                                                @Field("isAccepted") String isAccepted);

    @FormUrlEncoded
    @POST("{version}/family/remove")
    Call<FamilyStatusResponse> removeFamily(@Path("version") String version,
                                            @Field("memberId") String memberId);

    @GET("{version}/family/members")
    Call<FamilyResponse> getFamilyMembers(@Path("version") String version);

    //menu
    @FormUrlEncoded
    @POST("{version}/contact-us")
    Call<ContactUsResponse> contactUs(@Path("version") String version,
                                      @Field("email") String email,
                                      @Field("subject") String subject,
                                      @Field("body") String body);

    @GET("{version}/notifications")
    Call<NotificationResponse> getNotification(@Path("version") String version);

    //offers
    @GET("{version}/offers")
    Call<OfferResponse> getOffers(@Path("version") String version);

    /**
     * The offer id is a String placed into the path, and OfferHelper calls this with version "v1".
     */
    @GET("{version}/offer/{id}/details")
    Call<OfferDetailsResponse> getOfferByID(@Path("version") String version,
                                            @Path("id") String id);

    //addresses
    @GET("{version}/user/address")
    Call<AddressesResponse> getAddresses(@Path("version") String version
    );

    /**
     * Uses HTTP DELETE with the address id in the path, and decodes the reply as AddressesResponse
     * like the GET above.
     */
    @DELETE("{version}/user/{id}/delete-address")
    Call<AddressesResponse> deleteAddresses(@Path("version") String version,
                                            @Path("id") int id
    );

}
