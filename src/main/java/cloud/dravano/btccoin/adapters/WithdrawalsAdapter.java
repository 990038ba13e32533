/*
 * Shows a user's withdrawals from seven parallel string lists, where index i across all of them
 * describes one withdrawal. getItemCount takes the size of keys, so every other list must hold at
 * least that many entries for bindWithdrawal's get calls not to throw. Each bind formats the id
 * and amount, hides or shows the extra info, and maps the status code to a label, icon and tint.
 */
package cloud.dravano.btccoin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.utils.AppUtils;

import java.util.ArrayList;

public class WithdrawalsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * These lists are the caller's own and are only read, by position, during binding.
     */
    private final ArrayList<String> walletAddresses;
    private final ArrayList<String> amounts;
    private final ArrayList<String> keys;
    private final ArrayList<String> dates;
    private final ArrayList<String> statuses;
    private final ArrayList<String> additionalInfos;
    private final ArrayList<String> ids;

    public class WithdrawalViewHolder extends RecyclerView.ViewHolder {
        public TextView idView;
        public TextView walletAddressView;
        public TextView amountView;
        public TextView dateView;
        public TextView statusView;
        public TextView additionalInfoView;
        ImageView statusIcon;

        WithdrawalViewHolder(View itemView) {
            super(itemView);

            idView = itemView.findViewById(R.id.tv_id);
            walletAddressView = itemView.findViewById(R.id.tv_walletAddress);
            amountView = itemView.findViewById(R.id.tv_withdrawAmount);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            additionalInfoView = itemView.findViewById(R.id.tv_additional_info);
            statusIcon = itemView.findViewById(R.id.iv_status);
        }
    }

    public WithdrawalsAdapter(Context context, ArrayList<String> walletAddress, ArrayList<String> amount, ArrayList<String> key, ArrayList<String> date,
                              ArrayList<String> status, ArrayList<String> additionalInfo, ArrayList<String> id) {
        this.context = context;
        this.walletAddresses = walletAddress;
        this.amounts = amount;
        this.keys = key;
        this.dates = date;
        this.statuses = status;
        this.additionalInfos = additionalInfo;
        this.ids = id;
    }

    @Override
    public int getItemCount() {
        // An empty keys list gives zero rows even if the other lists have entries.
        return keys.size();
    }

    @Override
    public WithdrawalsAdapter.WithdrawalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWithdrawalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWithdrawal((WithdrawalViewHolder) holder, position);
    }

    public void bindWithdrawal(final WithdrawalViewHolder holder, int position) {
        // The id is appended to a fixed prefix: id "42" shows "TXBTC0042".
        holder.idView.setText(String.format("TXBTC00%s", ids.get(position)));

        holder.walletAddressView.setText(walletAddresses.get(position));

        // Amount "0.5" shows as "0.5 BTC"; the string is shown as given, without reformatting.
        holder.amountView.setText(String.format("%s BTC", amounts.get(position)));

        holder.dateView.setText(AppUtils.formatDate(dates.get(position)));

        // Null or empty info hides the view; otherwise the view is made visible again, which a
        // recycled holder needs after showing a hidden row.
        if (additionalInfos.get(position) == null || additionalInfos.get(position).length() <= 0) {
            holder.additionalInfoView.setVisibility(View.GONE);
        } else {
            holder.additionalInfoView.setVisibility(View.VISIBLE);
            holder.additionalInfoView.setText(additionalInfos.get(position));
        }

        // Status "0" is pending with a yellow-tinted icon, "1" is transferred with a check mark,
        // and any other value, null included, is failed with a red tint.
        if (statuses.get(position) != null && statuses.get(position).equals("0")) {
            holder.statusView.setText(context.getString(R.string.text_withdraw_status_pending));
            holder.statusIcon.setImageResource(R.drawable.ic_withdrawal_status);
            holder.statusIcon.setColorFilter(Color.YELLOW);
        } else if (statuses.get(position) != null && statuses.get(position).equals("1")) {
            holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_mark));
            // The tint is cleared because the holder may come from a pending or failed row that
            // set one.
            holder.statusIcon.clearColorFilter();
            holder.statusView.setText(R.string.text_withdraw_status_transferred);
        } else {
            holder.statusView.setText(R.string.text_withdraw_status_failed);
            holder.statusIcon.setImageResource(R.drawable.ic_withdrawal_status);
            holder.statusIcon.setColorFilter(Color.RED);
        }
    }

    public WithdrawalsAdapter.WithdrawalViewHolder createWithdrawalViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView attaches the returned row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_withdrawals, parent, false);
        return new WithdrawalsAdapter.WithdrawalViewHolder(view);
    }
}
