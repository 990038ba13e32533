/*
 * Shows BalanceEntry objects in item_mining_history rows, one line per entry combining the amount
 * with the date formatted by AppUtils.formatDate. bindHistory turns each entry into that text, and
 * createHistoryViewHolder inflates the row it is written into.
 */
package cloud.dravano.btccoin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Models.BalanceEntry;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.utils.AppUtils;

import java.util.ArrayList;

public class MiningHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor with the caller's list; getItemCount and bindHistory index into
     * it by position.
     */
    private ArrayList<BalanceEntry> history = new ArrayList<>();

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView dateView;

        HistoryViewHolder(View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.tv_mining_curriences);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    public MiningHistoryAdapter(Context context, ArrayList<BalanceEntry> history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public MiningHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((MiningHistoryAdapter.HistoryViewHolder) holder, position);
    }

    public void bindHistory(final MiningHistoryAdapter.HistoryViewHolder holder, int position) {
        try {
            // Negative amounts are shown as "0". parseLong throws on non-numeric text.
            if (Long.parseLong(history.get(position).getSatoshis()) < 0) {
                // For "-5" the row reads "0 tokens on" plus the formatted date; for "120" the
                // stored string itself is shown, as "120 tokens on" plus the date.
                holder.amountView.setText(String.format("%s tokens on %s", "0", AppUtils.formatDate(history.get(position).getCreatedAt())));
            } else {
                holder.amountView.setText(String.format("%s tokens on %s", history.get(position).getSatoshis(), AppUtils.formatDate(history.get(position).getCreatedAt())));
            }
        } catch (Exception e) {
            // On a failed parse, the amount line keeps the text from whatever row this holder last
            // showed.
            e.printStackTrace();
        }

    }

    public MiningHistoryAdapter.HistoryViewHolder createHistoryViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the returned row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mining_history, parent, false);
        return new MiningHistoryAdapter.HistoryViewHolder(view);
    }
}
