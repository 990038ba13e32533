/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a Call that
 * callers such as ApiHelper enqueue. Most methods POST a Gson JsonObject as the request body and
 * map the reply onto a model class. Three of them send no body at all. getTransactions leaves its
 * reply untyped as Object. getCurrencyDetails is the only GET and sends its two arguments as the
 * fsyms and tsyms query parameters.
 */
package cloud.dravano.btccoin.Retrofit;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.Call;
import retrofit.Retrofit;

import cloud.dravano.btccoin.model.market.DisplayMarketData;
import cloud.dravano.btccoin.Models.ApiStatus;
import cloud.dravano.btccoin.Models.AppStatusResponse;
import cloud.dravano.btccoin.Models.BalanceHistoryResponse;
import cloud.dravano.btccoin.Models.DashboardResponse;
import cloud.dravano.btccoin.Models.MiningLevelsResponse;
import cloud.dravano.btccoin.Models.NotificationsResponse;
import cloud.dravano.btccoin.Models.RedeemHistoryResponse;
import cloud.dravano.btccoin.Models.RedeemResponse;
import cloud.dravano.btccoin.Models.TransactionsResponse;
import cloud.dravano.btccoin.Models.UserInfoResponse;
import cloud.dravano.btccoin.Models.UserTokensResponse;

import com.google.gson.JsonObject;

public interface ApiPaths {

    @POST("api/get_deviceID")
    Call<ApiStatus> getDeviceIDDetails(@Body JsonObject jsonObj);

    @POST("api/user/auth")
    Call<DashboardResponse> createUser(@Body JsonObject jsonObj);

    /**
     * A path that starts with "/" resolves against the host root and drops any path in the base
     * url, while a path without it is appended to the base url's path. The two forms therefore
     * differ only when the base url has a path.
     */
    @POST("/api/update/satoshis")
    Call<UserInfoResponse> updateSatoshis(@Body JsonObject jsonObj);

    @POST("api/get_tokens")
    Call<UserTokensResponse> getUserTokens(@Body JsonObject jsonBody);

    @POST("/api/user/history")
    Call<BalanceHistoryResponse> callForMiningHistory(@Body JsonObject jsonBody);

    @POST("/api/user/transactions")
    Call<TransactionsResponse> callForTransactionHistory(@Body JsonObject jsonBody);

    @POST("api/user/redeem_history")
    Call<RedeemHistoryResponse> callForRedeemHistory(@Body JsonObject jsonBody);

    @POST("/api/user/redeem")
    Call<RedeemResponse> callForRedeem(@Body JsonObject jsonBody);

    @POST("api/levels")
    Call<MiningLevelsResponse> callForLevels(@Body JsonObject jsonBody);

    @POST("/api/notifications")
    Call<NotificationsResponse> callForNotification();

    @POST("api/app_maintenance")
    Call<AppStatusResponse> getMessages();

    @POST("api/get_transactions")
    Call<Object> getTransactions();

    /**
     * Both values are sent as given in the query string; Retrofit leaves out a parameter whose
     * argument is null.
     */
    @GET("pricemultifull")
    Call<DisplayMarketData> getCurrencyDetails(
            @Query("fsyms") String currencies,
            @Query("tsyms") String symbols);
}
