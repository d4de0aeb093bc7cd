/*
 * Runnable that QuestionListFragment posts to start its first load with both load flags set to
 * true.
 */
package net.rendalio.app.main;

class QuestionLoadTask implements Runnable {
    final QuestionListFragment fragment;

    QuestionLoadTask(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(true, true);
    }
}
