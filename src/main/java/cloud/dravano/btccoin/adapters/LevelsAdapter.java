/*
 * Binds a list of MiningLevel objects to item_levels rows in a RecyclerView. onCreateViewHolder
 * inflates a row and caches its views in LevelViewHolder, and bindLevel fills it with the level's
 * name, hash range, times and info. The user's level from AppVariable then decides whether the row
 * shows the current-level icon and whether its info text is replaced by the locked message.
 */
package cloud.dravano.btccoin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.MiningLevel;
import cloud.dravano.btccoin.R;

import java.util.ArrayList;

public class LevelsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<MiningLevel> levels = new ArrayList<>();

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelNameView;
        public TextView hashView;
        public TextView miningTimeView;
        public TextView cooldownTimeView;
        public TextView infoView;
        ImageView currentLevelIcon;

        LevelViewHolder(View itemView) {
            super(itemView);

            levelNameView = itemView.findViewById(R.id.tv_level_name);
            hashView = itemView.findViewById(R.id.tv_hash);
            miningTimeView = itemView.findViewById(R.id.tv_mining_time);
            cooldownTimeView = itemView.findViewById(R.id.tv_cooldown_time);
            infoView = itemView.findViewById(R.id.tv_info);
            currentLevelIcon = itemView.findViewById(R.id.iv_current_level);
        }
    }

    public LevelsAdapter(Context context, ArrayList<MiningLevel> levels) {
        this.context = context;
        // Stores the caller's list itself, so getItemCount and bindLevel read whatever that list
        // holds at the time.
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((LevelViewHolder) holder, position);
    }

    public void bindLevel(final LevelViewHolder holder, int position) {
        holder.levelNameView.setText(levels.get(position).getLevelName());
        holder.hashView.setText(String.format("Hash: %s - %s", levels.get(position).getRangeMin(), levels.get(position).getRangeMax()));
        // Times are stored in seconds and shown in whole minutes by integer division: 150 shows "2
        // minute(s)" and 59 shows "0 minute(s)".
        holder.miningTimeView.setText(String.format("Mining Time: %d minute(s)", Long.valueOf(levels.get(position).getMiningTime()) / 60));
        holder.cooldownTimeView.setText(String.format("Cool down Time: %d minute(s)", Long.valueOf(levels.get(position).getCooldownTime()) / 60));
        // Info is set to the level's own text before the lock check, so a recycled row that showed
        // the locked message for an earlier level gets its real info back.
        holder.infoView.setText(levels.get(position).getInfo());

        try {
            // The current level is any level whose name contains the user's level, so "2"
            // marks "Level 2".
            if (levels.get(position).getLevelName().contains(AppVariable.getInstance().getLevel())) {
                // Both branches set visibility because holders are reused across rows.
                holder.currentLevelIcon.setVisibility(View.VISIBLE);
            } else {
                holder.currentLevelIcon.setVisibility(View.GONE);
            }

            // The user's level is the current level number. "1" locks Levels 3 and 4, and "2"
            // locks Level 4. Any other value shows every level's info.
            switch (AppVariable.getInstance().getLevel()) {
                case "1":
                    if (levels.get(position).getLevelName().equals("Level 3") || levels.get(position).getLevelName().equals("Level 4")) {
                        holder.infoView.setText(R.string.text_locked_level);
                    }
                    break;
                case "2":
                    if (levels.get(position).getLevelName().equals("Level 4")) {
                        holder.infoView.setText(R.string.text_locked_level);
                    }
                    break;
                default:
                    holder.infoView.setText(levels.get(position).getInfo());
                    break;
            }
        } catch (Exception e) {
            // A failure here, such as a null level from AppVariable, is printed and reported to
            // Crashlytics; the row keeps the text set above and the icon state left by the
            // holder's previous row.
            e.printStackTrace();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public LevelViewHolder createLevelViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_levels, parent, false);
        return new LevelViewHolder(view);
    }
}
