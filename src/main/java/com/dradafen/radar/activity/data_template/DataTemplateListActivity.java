/*
 * Lists the generated templates and acts on the row whose button is pressed, in one of two modes
 * read from getStartType. In mode 0 the chosen Backup gets the current home id and a suffixed
 * name, is imported through TemplateManager and opened in DataCurrentTemplateActivity, and event
 * 10010 closes DataNoTemplateActivity. In any other mode the Backup is opened in
 * DataEditTemplateActivity. Event 10011, which that screen posts after deleting a template, makes
 * the adapter reload from TemplateManager.
 */
package com.dradafen.radar.activity.data_template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.manager.SpData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataTemplateListActivity extends BaseActionActivity {

    @BindView(R.id.rv_data_template)
    RecyclerView rv;
    DataTemplateListAdapter adapter;
    /**
     * 0 selects import mode and any other value selects edit mode; the adapter also gets it to
     * choose the button label.
     */
    int businessType = 0;

    @Override
    protected void initView(Bundle saveInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_data_template_list, null));

        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_1159));

        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Read before the adapter is built because the adapter needs it.
        businessType = getStartType();

        adapter = new DataTemplateListAdapter(businessType);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rv.addItemDecoration(itemDecoration);
    }

    @OnClick({})
    public void onClick(View view) {
    }

    @Override
    protected void initListener() {

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ItemBean itemBean = (ItemBean) adapter.getData().get(position);
            if (view.getId() == R.id.btn_import) {
                if (businessType == 0) {
                    // The row's own Backup object is changed in place, not a copy. Its home id and
                    // name change before the import.
                    Backup backup = (Backup) itemBean.obj;
                    backup.setHomeId(SpData.getInstance().getHomeId());
                    // Appends the key_1160 string, the same resource the adapter shows as the
                    // button label in this mode.
                    backup.setTemplateName(backup.getTemplateName() + getString(R.string.key_1160));
                    TemplateManager.getInstance().importTemplateData(SpData.getInstance().getHomeId(), backup);
                    Intent intent = new Intent(this, DataCurrentTemplateActivity.class);
                    intent.putExtra("backup", backup);
                    intent.putExtra("isImport", true);
                    startActivity(intent);
                    // Finishes this screen, then posts 10010 so DataNoTemplateActivity closes as
                    // well.
                    finish();
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10010));
                } else {
                    Backup backup = (Backup) itemBean.obj;
                    Intent intent = new Intent(this, DataEditTemplateActivity.class);
                    intent.putExtra("backup", backup);
                    startActivity(intent);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 10011:
                // Rebuilds all rows from TemplateManager so a deleted template no longer appears.
                adapter.notifyDataSetChangedCustom();
                break;
        }
    }
}
