/*
 * Lists the picture sets passed in by the launching Intent, shows their count in the title, and
 * opens the detail screen for a tapped set.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.DesignerDetailEntity;
import com.prirevio.view.adapter.DesignerPictureAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllPictureActivity extends BaseActivity {

    private ListView mListView;
    private TextView titleContent;
    private List<DesignerDetailEntity.PictureSetList> pictureList = new ArrayList<>();

    private DesignerPictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_project);
        initView();
    }

    public void initView() {
        // Replaces the empty initial list; the Intent must carry extras holding a "pictureList"
        // parcelable list, because the title count and the adapter both read it directly.
        pictureList = getIntent().getExtras().getParcelableArrayList("pictureList");
        mListView = (ListView) findViewById(R.id.project_listView);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleContent = (TextView) findViewById(R.id.title_content);
        // For example, three sets put the count 3 inside the title's parentheses.
        titleContent.setText("全部作品(" + pictureList.size() + "套)");

        Log.e("allProjectList", pictureList.toString());
        pictureAdapter = new DesignerPictureAdapter(AllPictureActivity.this, pictureList);
        mListView.setAdapter(pictureAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning the PictureSetList at each position;
                // its no value tells ExampleDetailActivity which set to show.
                DesignerDetailEntity.PictureSetList eEntity = (DesignerDetailEntity.PictureSetList) parent.getItemAtPosition(position);
                Intent intent = new Intent(AllPictureActivity.this, ExampleDetailActivity.class);
                intent.putExtra("no", eEntity.getNo());
                startActivity(intent);
            }
        });
    }
}
