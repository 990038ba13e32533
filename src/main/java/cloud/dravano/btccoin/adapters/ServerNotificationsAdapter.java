/*
 * Lists server notifications in item_server_notifications rows. bindNotification shows each
 * message and its formatted date, and greys the row when its creation date is more than 7 days
 * back. It shows an action button only when the item names one; clicking the button hands the
 * item's actionUrl to whatever app handles ACTION_VIEW. The adapter reads the constructor's list
 * by the holder's current adapter position rather than by the bind position.
 */
package cloud.dravano.btccoin.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Models.NotificationItem;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ServerNotificationsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<NotificationItem> notifications;

    public class ServerNotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;
        public TextView dateView;
        Button actionButton;

        ServerNotificationViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tv_msg);
            dateView = itemView.findViewById(R.id.tv_date);
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }

    public ServerNotificationsAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public ServerNotificationsAdapter.ServerNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotificationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((ServerNotificationsAdapter.ServerNotificationViewHolder) holder, position);
    }

    public void bindNotification(final ServerNotificationViewHolder holder, int position) {
        // holder.getAdapterPosition() is read fresh at each use, including inside the click
        // listener, so a click resolves the row the holder shows at click time.
        holder.messageView.setText(notifications.get(holder.getAdapterPosition()).getMessage());
        holder.dateView.setText(AppUtils.formatDate(notifications.get(holder.getAdapterPosition()).getCreatedAt()));

        /**** determine notification status: active or inactive ****/
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse reads a date from the start of createdAt, so trailing time text is ignored;
            // the result is midnight in the device's default time zone.
            Date notificationDate = dateFormat.parse(notifications.get(holder.getAdapterPosition()).getCreatedAt());
            Date now = Calendar.getInstance().getTime();

            long diff = now.getTime() - notificationDate.getTime();

            // The millisecond gap converts to whole days by truncation: 7 days 23 hours counts as
            // 7 and stays active, while 8 days turns the text and button to colorDisabled.
            if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 7) {
                holder.messageView.setTextColor(context.getResources().getColor(R.color.colorDisabled));
                holder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.colorDisabled));
            } else {
                holder.messageView.setTextColor(context.getResources().getColor(R.color.colorText));
                // Each branch sets both colors because holders are reused; if parsing throws, the
                // catch leaves the colors from the holder's previous row.
                holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.view_button_primary));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty label hides the button; any other label shows it and attaches a new
        // click listener, replacing the one from the previous row.
        if (notifications.get(holder.getAdapterPosition()).getActionButton() == null || notifications.get(holder.getAdapterPosition()).getActionButton().length() == 0) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(notifications.get(holder.getAdapterPosition()).getActionButton());

            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notifications.get(holder.getAdapterPosition()).getActionUrl()));
                    try {
                        // If startActivity throws, for example when no app handles the URI, the
                        // user sees the connection-error toast instead.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ApiHelper.showToast(context, context.getString(R.string.error_connection));
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public ServerNotificationsAdapter.ServerNotificationViewHolder createNotificationViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_notifications, parent, false);
        return new ServerNotificationsAdapter.ServerNotificationViewHolder(view);
    }
}
