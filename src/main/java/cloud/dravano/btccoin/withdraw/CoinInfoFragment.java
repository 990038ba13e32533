/*
 * Shows Bitcoin's display-formatted USD price, market cap, 24-hour volume and circulating supply
 * fetched from the CryptoCompare min-api, above an AdMob banner. onCreateView binds the text views
 * and starts the first fetch, and each swipe-to-refresh starts another. loadCurrencyDetails builds
 * a Retrofit client and queues a request, and its callback fills the views by walking the
 * DisplayMarketData tree. The net-hash and difficulty views are bound, but nothing in this class
 * writes to them.
 */
package cloud.dravano.btccoin.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.model.market.DisplayMarketData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CoinInfoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView priceView;
    private TextView marketCapView;
    private TextView volumeView;
    private TextView supplyView;
    private TextView netHashesView;
    private TextView difficultyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        // The views are bound before loadCurrencyDetails runs because its callback writes to these
        // fields.
        priceView = rootView.findViewById(R.id.tv_currency_price);
        marketCapView = rootView.findViewById(R.id.tv_currency_cap);
        volumeView = rootView.findViewById(R.id.tv_currency_volume_24);
        supplyView = rootView.findViewById(R.id.tv_currency_circulating_supply);
        netHashesView = rootView.findViewById(R.id.tv_currency_net_hashes);
        difficultyView = rootView.findViewById(R.id.tv_currency_difficulty_adjustment);

        // This only queues the request; the views are filled later, from the callback.
        loadCurrencyDetails();

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The banner becomes visible on onAdLoaded() and is set to GONE on a failed load, so it takes no
        // layout space.
        final AdView adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened(){}

            @Override
            public void onAdLeftApplication(){}

            @Override
            public void onAdClosed(){}


        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        loadCurrencyDetails();
        // The spinner is cleared as soon as the request is queued, not when the response arrives,
        // so it disappears while the new data may still be loading.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Builds a new Retrofit instance and ApiPaths proxy on each call, then asks getCurrencyDetails
     * for BTC priced in USD and parses the reply into DisplayMarketData.
     */
    public void loadCurrencyDetails() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl("https://min-api.cryptocompare.com/data/"))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiPaths apiPaths = retrofit.create(ApiPaths.class);

        // enqueue returns at once, and the views are written only from this callback.
        apiPaths.getCurrencyDetails("BTC", "USD").enqueue(new Callback<DisplayMarketData>() {
            @Override
            public void onResponse(Response<DisplayMarketData> response, Retrofit retrofitInstance) {
                // The catch absorbs a null at any level of the DISPLAY, BTC, USD chain and the
                // IllegalStateException from getString on a detached fragment; views set before
                // the failure keep their new text and the rest keep their old text.
                try {
                    // A response that is not a success leaves the previous values on screen.
                    if (response.isSuccess()) {

                        // Each line is the label string followed directly by the already formatted
                        // value; %s%s adds no separator, so any spacing must come from the string
                        // resource. For example, the label "Price: " and the value "$ 43,000" give
                        // "Price: $ 43,000".
                        priceView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_price),
                                response.body().getDisplay().getBtc().getUsd().getPrice()));

                        marketCapView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_market_cap),
                                response.body().getDisplay().getBtc().getUsd().getMktCap()));

                        volumeView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_volume_24),
                                response.body().getDisplay().getBtc().getUsd().getVolume24HourTo()));

                        supplyView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_circulating_supply),
                                response.body().getDisplay().getBtc().getUsd().getSupply()));
                    }

                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network and parsing failures are only printed, and the views keep their previous
                // text.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
