/*
 * Displays sign-in missions grouped by type and handles claiming their coins. getView shows the
 * group header only on a mission flagged isFirstItem and maps missionStatus to a label. It makes
 * the status clickable only for a claimable mission and forwards the tap, with the parent and
 * position, to the registered OnCoinGetClickListener. delItemAnimation takes that same parent and
 * position. It fades the visible row, then removes the mission from the shared list and hands the
 * group header to the next mission of the same type.
 */
package com.lorvalix.taocheapp.adpter.me.sign;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity.MissionEntity;

import java.util.List;

/**
 * Rows of the sign-in screen's mission list: the group name above a group's first mission, the
 * mission's name and coins, and its status; a claimable mission's status is a button that reports
 * the row's own position (not the ListView's, which counts the header).
 */
public class SignMissionAdapter extends BaseAdapter {

    /**
     * The list is held by reference and removeItem changes it, so the caller's list shrinks as
     * well.
     */
    private final List<MissionEntity> mMissions;
    private OnCoinGetClickListener mListener;

    public SignMissionAdapter(List<MissionEntity> missions) {
        mMissions = missions;
    }

    public void setOnCoinGetClickListener(OnCoinGetClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mMissions.size();
    }

    @Override
    public Object getItem(int position) {
        return mMissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_mission, parent, false);
        }
        // a row faded out by delItemAnimation comes back here for reuse
        convertView.setAlpha(1f);
        MissionEntity mission = mMissions.get(position);
        TextView group = (TextView) convertView.findViewById(R.id.txt_sign_mission_group);
        TextView name = (TextView) convertView.findViewById(R.id.txt_sign_mission_name);
        TextView coin = (TextView) convertView.findViewById(R.id.txt_sign_mission_coin);
        TextView status = (TextView) convertView.findViewById(R.id.txt_sign_mission_status);

        group.setVisibility(mission.isFirstItem ? View.VISIBLE : View.GONE);
        group.setText(mission.missionTypeName);
        name.setText(mission.missionName);
        coin.setText(parent.getContext().getString(R.string.sign_mission_coin, mission.coinNumber));

        boolean claimable = mission.missionStatus == MissionEntity.STATUS_CLAIMABLE;
        int textId;
        if (claimable) {
            textId = R.string.sign_mission_claim;
        } else if (mission.missionStatus == MissionEntity.STATUS_DONE) {
            textId = R.string.sign_mission_done;
        } else if (mission.missionStatus == MissionEntity.STATUS_EXPIRED) {
            textId = R.string.sign_mission_expired;
        } else {
            textId = R.string.sign_mission_undone;
        }
        status.setText(textId);
        // Claimable rows get the highlight colour and all others the muted one. setEnabled and the
        // null listener keep rows that cannot be claimed from reacting.
        status.setTextColor(claimable ? Color.parseColor("#FF6D02") : Color.parseColor("#999999"));
        status.setEnabled(claimable);
        // The listener is replaced on every bind. A recycled row that used to be claimable
        // therefore loses its click once it shows a done or expired mission.
        status.setOnClickListener(!claimable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCoinGetClick(parent, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Fades the claimed row out of the list, then removes its mission; the next mission of the same
     * group takes over the group name.
     */
    public void delItemAnimation(ViewGroup parent, final int position) {
        View row = null;
        if (parent instanceof ListView) {
            ListView list = (ListView) parent;
            // Converts the adapter position to an index among the visible children. E.g. position
            // 3, with one header and first visible position 2, gives child 2. A row that is off
            // screen yields null.
            row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        }
        if (row == null) {
            removeItem(position);
            return;
        }
        // The mission is removed only after the 300 ms fade ends. Removing it first would rebind
        // the row to the next mission while it is still fading.
        row.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeItem(position);
            }
        });
    }

    private void removeItem(int position) {
        // Ignores a position that no longer exists, e.g. the last index after the list has already
        // shrunk.
        if (position < 0 || position >= mMissions.size()) {
            return;
        }
        MissionEntity removed = mMissions.remove(position);
        // E.g. with [A1 first, A2, B1 first], removing index 0 makes A2 first. Removing B1 at the
        // end changes no flag, because nothing follows it.
        if (removed.isFirstItem && position < mMissions.size()
                && mMissions.get(position).missionTypeId == removed.missionTypeId) {
            mMissions.get(position).isFirstItem = true;
        }
        notifyDataSetChanged();
    }

    public interface OnCoinGetClickListener {
        void onCoinGetClick(ViewGroup parent, int position);
    }
}
