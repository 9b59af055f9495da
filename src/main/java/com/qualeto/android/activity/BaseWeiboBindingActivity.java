/*
 * Keeps one bound flag per app in the private preferences file weibo_binding, keyed by the enum
 * name, and missing keys read as false. The rows are rebuilt from these flags on create and after
 * every successful connect. The connect screen is started for a result, and its result code is
 * mapped to an app here.
 */
package com.qualeto.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualeto.android.commons.R;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts, bound or not; connecting one marks it bound, a bound one opens its setting.
 */
public abstract class BaseWeiboBindingActivity extends TrackedRoboActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Row positions index this array, so showAccounts and onItemClick must both follow the same
     * enum order.
     */
    private static final MobileSocialConnectApp[] APPS = MobileSocialConnectApp.values();
    private SharedPreferences bindings;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTopBar();
        bindings = getSharedPreferences("weibo_binding", MODE_PRIVATE);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(this);
        showAccounts();
    }

    private void showAccounts() {
        List<String> rows = new ArrayList<String>();
        for (MobileSocialConnectApp app : APPS) {
            // E.g. SINA with no stored flag gives SINA: followed by the unbound string.
            rows.add(app + ": " + getString(bindings.getBoolean(app.name(), false) ? R.string.bound : R.string.unbound));
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String app = APPS[position].name();
        if (bindings.getBoolean(app, false)) {
            startActivity(new Intent(this, WeiboSettingActivity.class).putExtra("weiboName", app));
        } else {
            // The request code is never checked on return; only the result code decides which app
            // becomes bound.
            startActivityForResult(new Intent(this, WeiboConnectActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two OAuth result codes map to an app; a cancel or any other code leaves the
        // flags unchanged.
        MobileSocialConnectApp app = resultCode == R.id.result_code_sina_oauth ? MobileSocialConnectApp.SINA
                : resultCode == R.id.result_code_qq_oauth ? MobileSocialConnectApp.QQ : null;
        if (app != null) {
            // The flag is stored before the rows are rebuilt, so the redraw already shows the
            // account as bound.
            bindings.edit().putBoolean(app.name(), true).commit();
            showAccounts();
        }
    }

    protected abstract void initTopBar();
}
