package cloud.dravano.btccoin.Models;

public class UserTokensResponse {

    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "error")
    private Boolean error;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "status")
    private String status;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "extra_tokens")
    private String extraTokens;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "updated_user_tokens")
    private String updatedUserTokens;

    public Boolean getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getExtraTokens() {
        return extraTokens;
    }

    public String getUpdatedUserTokens() {
        return updatedUserTokens;
    }

}
