package com.raldator.catchspy.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.app.catchspy.R;

import f.b.a;

public class TaskActivity_ViewBinding implements Unbinder {
  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    target.firstIcon = a.b(source, R.id.iv_first_icon, "field 'firstIcon'", ImageView.class);
    target.secondIcon = a.b(source, R.id.iv_second_icon, "field 'secondIcon'", ImageView.class);
    target.iv_first_progress = a.b(source, R.id.iv_first_progress, "field 'iv_first_progress'", ImageView.class);
    target.receiveBtn = a.b(source, R.id.tv_sure, "field 'receiveBtn'", TextView.class);
    target.firstTaskBtn = a.b(source, R.id.tv_first_task, "field 'firstTaskBtn'", TextView.class);
    target.secondTaskBtn = a.b(source, R.id.tv_second_task, "field 'secondTaskBtn'", TextView.class);
  }
}
