// Stand-in for Play Core tasks (not served here): called once a task has finished.
package com.google.android.play.core.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {

    void onComplete(@NonNull Task<T> task);
}
