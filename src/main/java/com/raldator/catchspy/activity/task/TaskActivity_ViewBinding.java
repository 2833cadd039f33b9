/*
 * Fills TaskActivity's six view fields by looking each id up in the given root view and casting
 * the result to ImageView or TextView; unbind clears nothing.
 */
package com.raldator.catchspy.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.yhx.fn6w.c4rsy.R;

import butterknife.internal.Utils;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws an exception naming the field when the layout lacks that id or
   * holds a different view type, so a mismatched layout fails at bind time.
   */
  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    target.firstIcon = Utils.findRequiredViewAsType(source, R.id.iv_first_icon, "field 'firstIcon'", ImageView.class);
    target.secondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_icon, "field 'secondIcon'", ImageView.class);
    target.iv_first_progress = Utils.findRequiredViewAsType(source, R.id.iv_first_progress, "field 'iv_first_progress'", ImageView.class);
    target.receiveBtn = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'receiveBtn'", TextView.class);
    target.firstTaskBtn = Utils.findRequiredViewAsType(source, R.id.tv_first_task, "field 'firstTaskBtn'", TextView.class);
    target.secondTaskBtn = Utils.findRequiredViewAsType(source, R.id.tv_second_task, "field 'secondTaskBtn'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
