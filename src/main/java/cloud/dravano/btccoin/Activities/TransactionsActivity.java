/*
 * Shows the signed-in user's transaction history in a RecyclerView with pull-to-refresh. onCreate
 * sets up the toolbar and views, then posts a history request whose body carries the login id and
 * token from AppVariable plus a cleaned user agent from AppUtils, and also starts a second,
 * separate call. A successful non-error reply replaces the list and adapter, then shows either the
 * list or the empty-state view. Pulling to refresh repeats the same request with a newly built
 * body. The network callbacks use the view fields, so setupViews must run before any request is
 * sent.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.Transaction;
import cloud.dravano.btccoin.Models.TransactionsResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.adapters.RecentTransactionsAdapter;
import cloud.dravano.btccoin.utils.AppUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.format.NumberEncoder;

import java.util.ArrayList;

import org.json.JSONObject;

public class TransactionsActivity extends AppCompatActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    RecentTransactionsAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful history reply.
     */
    ArrayList<Transaction> transactions = new ArrayList<>();
    View emptyView;
    /**
     * Read through null checks in every path, so a request sent before setupViews skips the
     * spinner instead of throwing.
     */
    private SwipeRefreshLayout swipeRefresh;
    TextView sumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

        // In the shown code this text is only set by the failure path of loadTransactions.
        sumText = findViewById(R.id.tv_sum_tx);

        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.menu_transactions);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        // The setSupportActionBar call just above is what gives getSupportActionBar a value here,
        // so the two calls below can use it.
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupViews();
        // setupViews runs first because the history callback writes to recyclerView and emptyView
        // and stops the spinner.
        fetchTransactions(this, buildRequestBody());
        loadTransactions();
    }

    private void setupViews() {
        recyclerView = findViewById(R.id.recyclerView_recent_payments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        emptyView = findViewById(R.id.no_transactions);

        // An adapter is attached only when data is already held. With the empty starting list the
        // RecyclerView has no adapter until the first successful reply sets one.
        if (transactions.size() != 0) {
            adapter = new RecentTransactionsAdapter(this, transactions);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the body as an org.json object, then parses its text into the Gson JsonObject that
     * the API call takes. The user agent begins as an encoded default. If AppUtils supplies one,
     * it is trimmed and passed through replaceAll, which reads its first argument as a regex. A
     * failure in either try block is only printed: the default user agent stays, or the keys put
     * before the failure are kept.
     */
    private JsonObject buildRequestBody() {
        JSONObject object = new JSONObject();
        String userAgent = NumberEncoder.encode(9055316061307245919L);
        try {
            userAgent = AppUtils.getUserAgent(this).trim()
                    .replaceAll(NumberEncoder.encode(9055316057012278623L), NumberEncoder.encode(9055316022652540255L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put(NumberEncoder.encode(9055316014062605663L), AppVariable.getInstance().getLoginId());
            object.put(NumberEncoder.encode(9055315988292801887L), AppVariable.getInstance().getLoginToken());
            object.put(NumberEncoder.encode(9055315932458227039L), userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // JsonParser returns a JsonElement; this cast holds because the text always comes from a
        // JSONObject, which serialises as a JSON object.
        return (JsonObject) new JsonParser().parse(object.toString());
    }

    /**
     * Sends its own request through a different base path with a fresh client. Only the failure
     * callback has a visible effect: it writes an encoded message into sumText.
     */
    private void loadTransactions() {
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055315885213586783L)))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiPaths service = retrofit.create(ApiPaths.class);
        service.getTransactions().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Response<Object> response, Retrofit retrofit) {
            }

            @Override
            public void onFailure(Throwable t) {
                sumText.setText(NumberEncoder.encode(9055316980430247263L));
            }
        });
    }

    @Override
    public void onRefresh() {
        // The body is rebuilt on each refresh, so a login id or token changed in AppVariable since
        // onCreate is picked up.
        fetchTransactions(this, buildRequestBody());
    }

    /**
     * Turns the spinner on, sends the history request and handles the reply on the callback. Every
     * outcome stops the spinner. A good reply updates the list, an error flag shows an auth toast,
     * a bad body shows a server toast and a transport failure shows a connection toast.
     */
    public void fetchTransactions( Context context, JsonObject requestBody) {
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call builds a new Retrofit instance and HTTP client; nothing is cached between
        // refreshes.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055316228810970463L)))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiPaths service = retrofit.create(ApiPaths.class);
        service.callForTransactionHistory(requestBody).enqueue(new Callback<TransactionsResponse>() {
            @Override
            public void onResponse(Response<TransactionsResponse> response, Retrofit retrofit) {
                // The spinner is stopped before the reply is examined, so it also stops when
                // handling the body throws below.
                try {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A reply without a body, or one whose error key is missing, throws here when
                    // the Boolean is unboxed. The catch below turns that into the server-error
                    // toast.
                    if (!response.body().getError()) {
                        // Gson fills List fields with an ArrayList, so the cast holds for parsed
                        // data. A null list passes the cast, then fails at size() below and
                        // reaches the server-error toast.
                        transactions = (ArrayList<Transaction>) response.body().getTransactions();
                        // A new adapter is created for each reply instead of updating the old one,
                        // so the RecyclerView always shows exactly the latest list.
                        adapter = new RecentTransactionsAdapter(context, transactions);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // With one or more rows the list replaces the empty view; with zero rows
                        // the reverse happens, so only one of the two is visible.
                        if (transactions.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The server reported an error, so the list and both views keep their
                        // previous state and only a toast is shown.
                        ApiHelper.showToast(context, context.getString(R.string.error_auth_failed));
                    }
                } catch (Exception e) {
                    ApiHelper.showToast(context, context.getString(R.string.error_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                try {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for transport failures such as no network or a timeout; the list shown
                // before stays as it was.
                ApiHelper.showToast(context, context.getString(R.string.error_connection));
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen and returns to whichever activity opened it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
