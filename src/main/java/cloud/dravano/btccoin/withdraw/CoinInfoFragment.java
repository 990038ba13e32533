package cloud.dravano.btccoin.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.e;
import c.i;
import c.s;
import c.t;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.model.market.DisplayMarketData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the Bitcoin price, market cap, 24-hour volume and supply in USD. It reloads them on swipe
 * and hosts a banner ad.
 */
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

        priceView = rootView.findViewById(R.id.tv_currency_price);
        marketCapView = rootView.findViewById(R.id.tv_currency_cap);
        volumeView = rootView.findViewById(R.id.tv_currency_volume_24);
        supplyView = rootView.findViewById(R.id.tv_currency_circulating_supply);
        netHashesView = rootView.findViewById(R.id.tv_currency_net_hashes);
        difficultyView = rootView.findViewById(R.id.tv_currency_difficulty_adjustment);

        // The text views are looked up before this call because its callback writes to them.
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
            public void onAdFailedToLoad(int i) {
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
        // The spinner is cleared as soon as the request is queued, not when the answer arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Builds a new client against the CryptoCompare data API on every call and asks for BTC priced
     * in USD.
     */
    public void loadCurrencyDetails() {

        t retrofit = new t.a_2()
                .a("https://min-api.cryptocompare.com/data/")
                .a(ApiHelper.createHttpClient())
                .a(i.a())
                .a();

        ApiPaths apiPaths = retrofit.a(ApiPaths.class);

        apiPaths.getCurrencyDetails("BTC", "USD").a(new e<DisplayMarketData>() {
            @Override
            public void a(s<DisplayMarketData> response, t retrofitInstance) {
                // Any exception while filling the views is printed and the views keep their old
                // text. This includes a null anywhere along getDisplay().getBtc().getUsd().
                try {
                    if (response.a()) {

                        // Label and value are joined with nothing between them. For example, label
                        // "Price: " and value "X" give "Price: X".
                        priceView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_price),
                                response.b().getDisplay().getBtc().getUsd().getPrice()));

                        marketCapView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_market_cap),
                                response.b().getDisplay().getBtc().getUsd().getMktCap()));

                        volumeView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_volume_24),
                                response.b().getDisplay().getBtc().getUsd().getVolume24HourTo()));

                        supplyView.setText(String.format("%s%s", CoinInfoFragment.this.getString(R.string.text_currency_circulating_supply),
                                response.b().getDisplay().getBtc().getUsd().getSupply()));
                    }

                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void a(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
