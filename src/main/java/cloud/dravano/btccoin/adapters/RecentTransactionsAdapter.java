/*
 * Binds Transaction objects to item_recent_transactions rows. onCreateViewHolder inflates a row
 * into a RecentTransactionViewHolder, and bindTransaction fills it with the amount, the date
 * formatted by AppUtils.formatDate and the transaction id. The list passed to the constructor is
 * read directly at bind time.
 */
package cloud.dravano.btccoin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Models.Transaction;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.utils.AppUtils;

import java.util.ArrayList;

public class RecentTransactionsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * Caches the three text views of one row, so each bind only sets text.
     */
    public class RecentTransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;
        public TextView dateView;
        public TextView transactionIdView;

        RecentTransactionViewHolder(View itemView) {
            super(itemView);

            messageView = itemView.findViewById(R.id.tv_msg);
            dateView = itemView.findViewById(R.id.tv_date);
            transactionIdView = itemView.findViewById(R.id.tv_transaction_id);
        }
    }

    public RecentTransactionsAdapter(Context context, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls bindTransaction and nothing
        // indexes into it.
        if (transactions != null)
            return transactions.size();
        else
            return 0;
    }

    @Override
    public RecentTransactionsAdapter.RecentTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTransactionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTransaction((RecentTransactionViewHolder) holder, position);
    }

    public void bindTransaction(final RecentTransactionViewHolder holder, int position) {
        // The amount goes into the view named messageView; each field is set on every bind, so
        // recycled rows show no stale text.
        holder.messageView.setText(transactions.get(position).getAmount());
        holder.dateView.setText(AppUtils.formatDate(transactions.get(position).getCreatedAt()));
        holder.transactionIdView.setText(transactions.get(position).getTransactionId());
    }

    public RecentTransactionsAdapter.RecentTransactionViewHolder createTransactionViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_transactions, parent, false);
        return new RecentTransactionsAdapter.RecentTransactionViewHolder(view);
    }
}
