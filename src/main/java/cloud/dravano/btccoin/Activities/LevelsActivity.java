/*
 * Shows the mining levels returned by the server in a RecyclerView. buildRequestBody gathers the
 * login id, login token and a rewritten device id into a JSON body. loadLevels posts that body
 * with Retrofit while a progress dialog is shown, and on success replaces the list and adapter.
 * onCreate creates the dialog and RecyclerView before calling loadLevels, since loadLevels and its
 * callbacks use both. onDestroy dismisses and nulls the dialog, and the callbacks check for that.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.MiningLevel;
import cloud.dravano.btccoin.Models.MiningLevelsResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.adapters.LevelsAdapter;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.format.NumberEncoder;

import java.util.ArrayList;

import org.json.JSONObject;

public class LevelsActivity extends AppCompatActivity {

    /**
     * Starts empty so the adapter set in onCreate has a list to bind before the response arrives;
     * a successful load replaces it with the server list.
     */
    ArrayList<MiningLevel> levels = new ArrayList<>();
    LevelsAdapter adapter;

    RecyclerView recyclerView;
    SweetAlertDialog progressDialog;

    /**
     * Builds the body with org.json, then converts its text into the Gson JsonObject that the
     * service call takes.
     */
    private JsonObject buildRequestBody() {

        JSONObject body = new JSONObject();
        // This value is kept if reading or rewriting the device id throws.
        String deviceId = NumberEncoder.encode(9055315550206137695L);
        try {
            // The id is trimmed, then every match of a pattern from NumberEncoder.encode is
            // replaced with another such string.
            deviceId = AppUtils.getDeviceId(this).trim()
                    .replaceAll(NumberEncoder.encode(9055315545911170399L), NumberEncoder.encode(9055315511551432031L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three puts share one try, so a throw in one skips the keys after it, and the body is
        // sent with only the keys added so far.
        try {
            body.put(NumberEncoder.encode(9055315502961497439L), AppVariable.getInstance().getLoginId());
            body.put(NumberEncoder.encode(9055315477191693663L), AppVariable.getInstance().getLoginToken());
            body.put(NumberEncoder.encode(9055315421357118815L), deviceId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is parsed again by JsonParser, and the result is cast to JsonObject, the type callForLevels
        // takes.
        return (JsonObject) new JsonParser().parse(body.toString());
    }


    /**
     * Calls show() on progressDialog first, so the dialog must not be null.
     */
    public void loadLevels(final Context context, JsonObject requestBody) {
        progressDialog.show();
        /* Create a retrofit object and a service object */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055315717709862239L)))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiPaths service = retrofit.create(ApiPaths.class);

        /* Initiate the call */
        service.callForLevels(requestBody).enqueue(new Callback<MiningLevelsResponse>() {
            @Override
            public void onResponse(Response<MiningLevelsResponse> response, Retrofit retrofit) {
                // The isFinishing check and the null set in onDestroy keep dismiss from running
                // after the screen closes.
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null body, or a list that is not an ArrayList, throws here and ends in the
                // server-error toast, leaving the previous list shown.
                try {
                    if (!response.body().getError()) {

                        levels = (ArrayList<MiningLevel>) response.body().getLevels();
                        adapter = new LevelsAdapter(context, levels);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // An error flag in the body is shown as an authentication failure, and the
                        // list is left unchanged.
                        ApiHelper.showToast(context, context.getString(R.string.error_auth_failed));
                    }
                } catch (Exception e) {
                    ApiHelper.showToast(context, context.getString(R.string.error_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Reached when the request itself fails; only the connection toast is shown.
                ApiHelper.showToast(context, context.getString(R.string.error_connection));
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_level);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.title_activity_levels);
        toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = AppUtils.createProgressDialog(this);

        // Attached before loadLevels so the list shows empty until data arrives.
        adapter = new LevelsAdapter(this, levels);
        recyclerView = findViewById(R.id.recyclerView_levels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadLevels(this, buildRequestBody());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing avoids a dialog left on a destroyed window, and the null makes the response
        // callbacks skip dismissing it.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
