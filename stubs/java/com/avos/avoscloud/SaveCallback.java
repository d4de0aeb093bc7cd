// Replacement of the cloud SDK's save callback, for runs and tests: done(null) means saved.
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
