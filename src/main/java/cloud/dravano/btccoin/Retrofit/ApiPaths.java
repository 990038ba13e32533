package cloud.dravano.btccoin.Retrofit;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import c.c_2;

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
    c_2<ApiStatus> getDeviceIDDetails(@Body JsonObject jsonObj);

    @POST("api/user/auth")
    c_2<DashboardResponse> createUser(@Body JsonObject jsonObj);

    @POST("/api/update/satoshis")
    c_2<UserInfoResponse> updateStaoshies(@Body JsonObject jsonObj);

    @POST("api/get_tokens")
    c_2<UserTokensResponse> getUserTokens(@Body JsonObject jsonBody);

    @POST("/api/user/history")
    c_2<BalanceHistoryResponse> callForMiningHistory(@Body JsonObject jsonBody);

    @POST("/api/user/transactions")
    c_2<TransactionsResponse> callForTransactionHistory(@Body JsonObject jsonBody);

    @POST("api/user/redeem_history")
    c_2<RedeemHistoryResponse> callForRedeemHistory(@Body JsonObject jsonBody);

    @POST("/api/user/redeem")
    c_2<RedeemResponse> callForRedeem(@Body JsonObject jsonBody);

    @POST("api/levels")
    c_2<MiningLevelsResponse> callForLevels(@Body JsonObject jsonBody);

    @POST("/api/notifications")
    c_2<NotificationsResponse> callForNotification();

    @POST("api/app_maintenance")
    c_2<AppStatusResponse> getMessages();

    @POST("api/get_transactions")
    c_2<Object> getTransactions();

    @GET("pricemultifull")
    c_2<DisplayMarketData> getCurrencyDetails(
            @Query("fsyms") String currencies,
            @Query("tsyms") String symbols);
}
