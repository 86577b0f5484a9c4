// Stand-in for the Alibaba IM SDK (not served by any registry): runs a task on a new thread.
package com.alibaba.mobileim.utility;

public class TaskExecutor {

    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
