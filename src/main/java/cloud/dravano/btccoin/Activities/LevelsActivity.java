package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.i;
import c.s;
import c.t;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.MiningLevel;
import cloud.dravano.btccoin.Models.MiningLevelsResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.adapters.LevelsAdapter;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.e;

import com.google.b.m;
import com.google.b.o;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the mining levels fetched for the logged-in user.
 */
public class LevelsActivity extends c_2 {

    ArrayList<MiningLevel> levels = new ArrayList<>();
    LevelsAdapter adapter;

    RecyclerView recyclerView;
    e progressDialog;

    /**
     * Builds the JSON body from the login id, token and device id. If reading the device id
     * throws, its default value is kept. If a put throws, the error is logged and the fields after
     * it are left out.
     */
    private m buildRequestBody() {

        JSONObject parent = new JSONObject();
        String device_id = io.a.a.a_2.a(9055315550206137695L);
        try {
            device_id = AppUtils.getDeviceId(this).trim()
                    .replaceAll(io.a.a.a_2.a(9055315545911170399L), io.a.a.a_2.a(9055315511551432031L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parent.put(io.a.a.a_2.a(9055315502961497439L), AppVariable.getInstance().getLoginId());
            parent.put(io.a.a.a_2.a(9055315477191693663L), AppVariable.getInstance().getLoginToken());
            parent.put(io.a.a.a_2.a(9055315421357118815L), device_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is parsed again by o, and the result is cast to m, the type callForLevels
        // takes.
        return (m) new o().b(parent.toString());
    }


    /**
     * Asynchronous fetch. progressDialog must be non-null, so call this only between onCreate and
     * onDestroy.
     */
    public void loadLevels(final Context context, m requestBody) {
        progressDialog.show();
        /* Create a retrofit object and a service object */
        t retrofit = new t.a_2()
                .a(io.a.a.a_2.a(9055315717709862239L))
                .a(ApiHelper.createHttpClient())
                .a(i.a())
                .a();

        ApiPaths service = retrofit.a(ApiPaths.class);

        /* Initiate the call */
        service.callForLevels(requestBody).a(new c.e<MiningLevelsResponse>() {
            @Override
            public void a(s<MiningLevelsResponse> response, t retrofit) {
                // Guarded because the reply can arrive after onDestroy has nulled the dialog.
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    if (!response.b().getError()) {

                        // Replaces the list and the adapter. An error flag shows the auth toast
                        // and keeps the earlier list, which is empty on first load.
                        levels = (ArrayList<MiningLevel>) response.b().getLevels();
                        adapter = new LevelsAdapter(context, levels);
                        recyclerView.setAdapter(adapter);
                        adapter.d();

                    } else {
                        ApiHelper.showToast(context, context.getString(R.string.error_auth_failed));
                    }
                } catch (Exception e) {
                    ApiHelper.showToast(context, context.getString(R.string.error_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void a(Throwable t) {
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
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
        toolbar.setBackgroundColor(androidx.core.a.a_2.c(this, R.color.colorPrimary));
        a(toolbar);

        assert f() != null;
        f().b(true);
        f().a(true);

        progressDialog = AppUtils.createProgressDialog(this);

        // Binds an empty adapter first so the list has one before the reply arrives.
        adapter = new LevelsAdapter(this, levels);
        recyclerView = findViewById(R.id.recyclerView_levels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadLevels(this, buildRequestBody());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses before dropping the reference; late callbacks then see null and skip their
        // dismiss.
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
