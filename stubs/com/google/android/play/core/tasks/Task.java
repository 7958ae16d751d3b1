// Stand-in for Play Core tasks (not served here): a finished task; listeners run at once.
package com.google.android.play.core.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(@Nullable T result, @Nullable Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    @NonNull
    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
