package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.TaskAdapter;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * The user's tasks with their reward and state; a row opens TaskDetailActivity. Registered by its
 * simple name (BaseActivity), so TaskDetailActivity can close it after a share task.
 */
public class MyTaskActivity extends BaseActivity {
    private ListView lvTask;
    private TaskAdapter adapter;
    private ArrayList<Task> tasks = new ArrayList<>();
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fmq_my_task));
        lvTask = (ListView) findViewById(R.id.lv_task);
        lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Task task = tasks.get(position);
                Intent intent = new Intent(MyTaskActivity.this, TaskDetailActivity.class);
                intent.putExtra("task", task);
                // Task 3 is the share task and task 4 the level task, as the income notices open them.
                if (task.getTaskID().equals("3")) {
                    intent.putExtra("isShare", true);
                } else if (task.getTaskID().equals("4")) {
                    intent.putExtra("shenji", true);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a task finished from its detail page shows its new state.
        loadData();
    }

    private void loadData() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MyDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("newVersion", "3.0.19");
        MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));
    }

    /**
     * what 0x14 carries ArrayList<Task>; 0x15 (no tasks) and 1 (failure) only close the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (msg.what == 0x14) {
                ArrayList<Task> list = (ArrayList<Task>) msg.obj;
                // IDs and rewards may come as decimals ("5.0"); they are compared and shown as
                // whole numbers.
                for (Task task : list) {
                    task.setTaskID(Integer.toString((int) (double) Double.valueOf(task.getTaskID())));
                    task.setReward(Integer.toString((int) (double) Double.valueOf(task.getReward())));
                }
                tasks.clear();
                tasks.addAll(list);
                if (adapter == null) {
                    adapter = new TaskAdapter(MyTaskActivity.this, tasks);
                    lvTask.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
