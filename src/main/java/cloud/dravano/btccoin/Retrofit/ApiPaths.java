package cloud.dravano.btccoin.Retrofit;

import c.a.m;
import c.a.r;
import c.c_2;

import cloud.dravano.btccoin.Market.Models.DisplayMarketData;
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

public interface ApiPaths {

    @m(a = "api/get_deviceID")
    c_2<ApiStatus> getDeviceIDDetails(@c.a.a_2 com.google.b.m jsonObj);

    @m(a = "api/user/auth")
    c_2<DashboardResponse> createUser(@c.a.a_2 com.google.b.m jsonObj);

    @m(a = "/api/update/satoshis")
    c_2<UserInfoResponse> updateStaoshies(@c.a.a_2 com.google.b.m jsonObj);

    @m(a = "api/get_tokens")
    c_2<UserTokensResponse> getUserTokens(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "/api/user/history")
    c_2<BalanceHistoryResponse> callForMiningHistory(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "/api/user/transactions")
    c_2<TransactionsResponse> callForTransactionHistory(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "api/user/redeem_history")
    c_2<RedeemHistoryResponse> callForRedeemHistory(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "/api/user/redeem")
    c_2<RedeemResponse> callForRedeem(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "api/levels")
    c_2<MiningLevelsResponse> callForLevels(@c.a.a_2 com.google.b.m jsonBody);

    @m(a = "/api/notifications")
    c_2<NotificationsResponse> callForNotification();

    @m(a = "api/app_maintenance")
    c_2<AppStatusResponse> getMessages();

    @m(a = "api/get_transactions")
    c_2<Object> getTransactions();

    @c.a.f(a = "pricemultifull")
    c_2<DisplayMarketData> getCurrencyDetails(
            @r(a = "fsyms") String currencies,
            @r(a = "tsyms") String symbols);
}
