/*
 * Lists help entries vertically in a RecyclerView. Entries come from the launching intent's
 * "children_list" extra when present; otherwise the presenter loads them and onHelpListLoaded
 * appends them. The toolbar title comes from the "titleName" extra.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.activity.HelpAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.me.HelpPresenter;
import com.ralvivo.mobile.view.me.HelpView;
import com.tellato.xmedia.elements.ElementHelpInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements HelpView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance. Adding to it and then notifying updates the view,
     * while assigning a new list would not reach the adapter.
     */
    List<ElementHelpInfo> helpList;

    private HelpAdapter helpAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return new HelpPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpList = new ArrayList<>();
        helpAdapter = new HelpAdapter(R.layout.item_user_rule, helpList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(helpAdapter);
        helpAdapter.setOnItemClickListener(new HelpItemClickListener(this));

        Intent intent = getIntent();
        // Any non-null extra, even an empty list, skips the presenter load.
        ArrayList helpListP = (ArrayList<ElementHelpInfo>) intent.getSerializableExtra("children_list");
        if (helpListP != null) {
            helpList.addAll(helpListP);
            helpAdapter.notifyDataSetChanged();
        } else {
            ((HelpPresenter) presenter).loadHelpList();
        }
        setToolbarTitle(intent.getStringExtra("titleName"));
    }

    /**
     * Appends without clearing, so entries already shown stay in place.
     */
    @Override
    public void onHelpListLoaded(ArrayList<ElementHelpInfo> list) {
        helpList.addAll(list);
        helpAdapter.notifyDataSetChanged();
    }
}
