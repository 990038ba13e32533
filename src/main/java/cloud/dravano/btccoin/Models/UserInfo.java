package cloud.dravano.btccoin.Models;

public class UserInfo {

    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "id")
    private String id;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "email")
    private String email;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "satoshis")
    private String satoshis;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "level")
    private String level;
    @com.google.b.a.a_2
    @com.google.b.a.c_2(a = "access_token")
    private String accessToken;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getSatoshis() {
        return satoshis;
    }

    public String getLevel() {
        return level;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
