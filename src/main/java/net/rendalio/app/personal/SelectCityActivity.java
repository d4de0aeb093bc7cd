/*
 * Two-list province and city picker. Provinces come from the citylist.txt asset, read and parsed
 * by a background TaskRunner while a loading dialog shows. They fill the province list only when
 * parsing yields at least one entry. Province clicks go to CityItemClickListener and city clicks
 * to CityPickListener. loadCities asks the API for the cities under a parent code through
 * CityLoadCallback. A LayoutTransition animates layout changes in the content layout.
 */
package net.rendalio.app.personal;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.adapter.CityListAdapter;
import net.rendalio.app.bean.CityModel;
import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.utils.AssetUtils;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public class SelectCityActivity extends BaseActivity {

    private CityListAdapter provinceAdapter;
    CityListAdapter cityAdapter;
    ListView cityListView;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_layout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
       
        initTitleBar();
        setTitle("城市选择");

        provinceAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);
        ListView listProvince = (ListView)findViewById(R.id.listProvince);
        // The listener fields are set by their initializers, which run before onCreate, so they
        // are non-null here.
        listProvince.setOnItemClickListener(provinceItemClickListener);

        cityListView = (ListView)findViewById(R.id.listCity);
        cityListView.setOnItemClickListener(cityItemClickListener);

        initLayoutAnimation();
        cityListView.setAdapter(cityAdapter);
        listProvince.setAdapter(provinceAdapter);

        new CityLoadTask().execute();
    }

    boolean dirty;
    private final int animDuration = 500;
    private LayoutTransition mTransitioner;

    /**
     * The province list's click handler, built with this activity.
     */
    AdapterView.OnItemClickListener provinceItemClickListener = new CityItemClickListener(this);

    AdapterView.OnItemClickListener cityItemClickListener = new CityPickListener(this);

    private class CityLoadTask extends TaskRunner<Void, Void, List<CityModel>> {

        @Override
        protected List<CityModel> doInBackground(Void... params) {
            return readCityList();
        }

        @Override
        protected void onPostExecute(List<CityModel> models) {
            super.onPostExecute(models);
            // If the activity is closing, the dialog and adapter are left untouched.
            if (isFinishing()) {
                return;
            }
            hideLoadingDialog();
            // A null result from a failed parse, or an empty list, leaves the province list empty
            // but still hides the dialog.
            if (models != null && models.size() > 0) {
                provinceAdapter.setCities(models);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
    }

    /**
     * Runs on the background thread; any exception while parsing is printed and yields null
     * instead of a list.
     */
    private List<CityModel> readCityList() {
        String cityStr = AssetUtils.readAsset(this, "citylist.txt");
        List<CityModel> cities = null;
        try {
            cities = CityModel.readJson(cityStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    void loadCities(String upCode, String cityName) {
        // The city name and parent code travel with the callback, so the response can be matched
        // to the chosen province.
        app.getApi().getCity(upCode, new CityLoadCallback(this, upCode, cityName));
    }

    @SuppressLint("NewApi")
    private void initLayoutAnimation() {
        mTransitioner = new LayoutTransition();
        // Every layout change in contentLayout animates over 500 ms, and TransitionStateListener
        // receives the start and end callbacks.
        mTransitioner.setDuration(animDuration);
        mTransitioner.addTransitionListener(new TransitionStateListener(this));
        contentLayout.setLayoutTransition(mTransitioner);
    }

}
