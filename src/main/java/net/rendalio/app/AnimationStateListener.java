package net.rendalio.app;

class AnimationStateListener implements com.a.a.a_2.a_3 {
    final BaseMainFragmentActivity activity;

    AnimationStateListener(BaseMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a_2 animator) {
    }

    /**
     * Turns sending back on after SlideMenuListener disabled it when the menu animation started.
     */
    @Override
    public void b(com.a.a.a_2 animator) {
        this.activity.sendEnabled = true;
    }

    @Override
    public void c(com.a.a.a_2 animator) {
    }

    @Override
    public void d(com.a.a.a_2 animator) {
    }
}
