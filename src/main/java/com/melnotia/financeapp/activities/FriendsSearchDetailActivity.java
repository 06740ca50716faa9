/*
 * Shows a screen with two sections, each made of a heading and a nested list. onCreate hides the
 * shared action bar, fills two lists with fixed strings, and then builds the views. The back
 * control finishes the activity. The outer FirstAdapter always reports two rows. For each row it
 * chooses the heading and which nested adapter, FriendItemsAdapter or FriendsTwiceAdapter, wraps
 * which list. All three adapters keep each row's child views in a holder stored in the view's tag,
 * so a recycled row skips the findViewById lookups.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatui.domain.User;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FriendsSearchDetailActivity extends XTActionBarActivity {

    /**
     * Raw-typed list that backs the first section's nested list. initDatas puts three strings in
     * it.
     */
    private List mFirstFriends = new ArrayList<>();
    /**
     * Raw-typed list that backs the second section's nested list. initDatas puts eight strings in
     * it.
     */
    private List mOtherFriends = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own back control, which initView wires up, so the shared action bar
        // is hidden.
        hideXTActionBar();
        setXTContentView(R.layout.friends_detail_layout);
        // The lists are filled before initView attaches the outer adapter, and that adapter passes
        // these same list objects to the nested adapters.
        initDatas();
        initView();
    }

    private void initDatas() {

        // Three entries, so the first section's nested list reports a count of three.
        mFirstFriends.add("---------");
        mFirstFriends.add("---------");
        mFirstFriends.add("---------");

        // Eight entries, so the second section's nested list reports a count of eight.
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");
        mOtherFriends.add("==========");

    }

    private void initView() {

        // Closing the activity returns to whatever screen launched it.
        findViewById(R.id.campaign_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.friends_detail_container);
        mListView.setAdapter(new FirstAdapter());
    }

    @Override
    public String setTag() {
        return "FriendsSearchDetailActivity";
    }

    /**
     * Outer adapter with one row per section. getItem returns null and getItemId returns 0, so
     * only the position decides what a row shows.
     */
    class FirstAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The count is fixed at two: position 0 is the first section and position 1 is the
            // other one.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new row is inflated once and its children are cached in a ViewHolder in the tag. A
            // recycled convertView takes the holder back from the tag instead of searching its
            // children again.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.moment_friend_item_layout, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.myList = (MyListView) convertView.findViewById(R.id.show_friends);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind builds a fresh nested adapter over the shared list. That way a recycled
            // row that moves from one section to the other still gets the right heading and rows.
            if(position == 0){
                holder.name.setText("一度人脉");
                FriendItemsAdapter adapter = new FriendItemsAdapter(mFirstFriends);
                holder.myList.setAdapter(adapter);
            } else {
                holder.name.setText("其他人脉");
                FriendsTwiceAdapter adapter = new FriendsTwiceAdapter(mOtherFriends);
                holder.myList.setAdapter(adapter);
            }

            return convertView;
        }
    }

    /**
     * Nested adapter for the first section. Its count is the list size, or zero when the list is
     * null. getView inflates the row and caches its views in a FirstViewHolder, then returns the
     * row as it was laid out, with no item data written into it.
     */
    class FriendItemsAdapter extends BaseAdapter{

        private List<User> mData;
        public FriendItemsAdapter(List<User> data){
            mData = data;
        }
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public User getItem(int position) {
            // Reads straight from the list, so a position outside 0 to size-1 throws.
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FirstViewHolder holder = null;
            if(convertView == null) {
                holder = new FirstViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.friends_first_item_layout, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name);
                holder.company_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
                holder.rela_tv = (TextView) convertView.findViewById(R.id.rela_name_tv);
                holder.invite_btn = (TextView) convertView.findViewById(R.id.invite_btn);
                holder.daniu_user = (TextView) convertView.findViewById(R.id.daniu_user);
                holder.certification_user = (TextView) convertView.findViewById(R.id.certification_user);
                holder.user_avatar_v = (ImageView) convertView.findViewById(R.id.user_avatar_v);
                convertView.setTag(holder);
            } else {
                holder = (FirstViewHolder) convertView.getTag();
            }

            return convertView;
        }
    }

    /**
     * Nested adapter for the second section, built like FriendItemsAdapter. The only thing it
     * attaches to a row is a click handler on the relationship view.
     */
    class FriendsTwiceAdapter extends BaseAdapter {

        private List<SecondFriendEntity> mData;
        public FriendsTwiceAdapter(List<SecondFriendEntity> data){
            mData = data;
        }
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public SecondFriendEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TwoViewHolder holder = null;
            if(convertView == null) {
                holder = new TwoViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.friends_two_item_layout, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.secondFriendName = (TextView) convertView.findViewById(R.id.secondfriend_name);
                holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
                holder.friendsrela = (TextView) convertView.findViewById(R.id.rela);
                holder.user_avatar_v = (ImageView) convertView.findViewById(R.id.user_avatar_v);
                holder.relationship = (TextView) convertView.findViewById(R.id.relationship);
                convertView.setTag(holder);
            } else {
                holder = (TwoViewHolder) convertView.getTag();
            }

            // The handler is set on every bind, not only when the row is inflated, so recycled
            // rows carry it too. It shows a long toast whatever the position.
            holder.relationship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(FriendsSearchDetailActivity.this, "加关注", Toast.LENGTH_LONG).show();
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the child views of a first-section row, looked up once per inflated row.
     */
    private static class FirstViewHolder {
        ImageView avatar;
        TextView name_tv;
        TextView company_tv;
        TextView rela_tv;
        TextView invite_btn;
        TextView daniu_user;
        TextView certification_user;
        ImageView user_avatar_v;
    }

    /**
     * Holds the child views of a second-section row, looked up once per inflated row.
     */
    private static class TwoViewHolder {
        ImageView avatar;
        TextView secondFriendName;
        TextView companyName;
        TextView friendsrela;
        ImageView user_avatar_v;
        TextView relationship;
    }

    /**
     * Holds the heading and the nested list of one outer row.
     */
    static class ViewHolder {
        TextView name;
        MyListView myList;
    }

    /**
     * Builds an smsto URI from the number and sends it with ACTION_SENDTO, putting the text in the
     * sms_body extra. startActivity throws ActivityNotFoundException if no installed app handles
     * the smsto scheme.
     */
    private void sendSMS(String smsBody, String toPhoneNumber) {
        Uri smsToUri = Uri.parse("smsto:" + toPhoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }
}
