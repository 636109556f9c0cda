/*
 * Shows a vertical list of rule entries passed in through the "termsCondition" intent extra, and
 * opens a tapped entry in WebInfoActivity. onCreate first attaches the adapter to the shared items
 * list, then copies the received entries into that same list and refreshes it, so the adapter and
 * the click listener read one list. No presenter is used.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.adapter.activity.UserRuleAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.bean.UserRuleDataBean;

import java.util.ArrayList;
import java.util.List;

public class TermsConditionActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    
    private UserRuleAdapter adapter;

    /**
     * Backs the adapter. The click handler indexes it by adapter position, so it must hold exactly
     * what the adapter shows.
     */
    List<UserRuleDataBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_condition;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new UserRuleAdapter(R.layout.item_user_rule, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // If the extra is absent, the list stays empty and the toolbar title is never set.
        ArrayList<UserRuleDataBean> receive = intent.getParcelableArrayListExtra("termsCondition");

        if (receive != null) {
            setToolbarTitle(getString(R.string.me_terms_conditions));
            items.addAll(receive);
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the adapter position, which matches items because the adapter
                // was built on this same list.
                UserRuleDataBean bean = items.get(position);
                Intent intent = new Intent(TermsConditionActivity.this, WebInfoActivity.class);
                // WebInfoActivity receives the rule name as "title" and its URL as "link".
                intent.putExtra("title", bean.getRuleName());
                intent.putExtra("link", bean.getUrl());
                startActivity(intent);
            }
        });
    }
}
