// Stand-in for HMS's com.huawei.hmf.tasks.Task (not served): a task that is already complete with
// its result.
package com.huawei.hmf.tasks;

public class Task<T> {
  private final T result;

  public Task(T result) {
    this.result = result;
  }

  public T getResult() {
    return result;
  }

  public boolean isComplete() {
    return true;
  }

  public boolean isSuccessful() {
    return true;
  }
}
