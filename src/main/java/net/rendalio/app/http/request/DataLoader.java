package net.rendalio.app.http.request;

import net.rendalio.app.core.task.TaskRunner;

/**
 * One running HttpClient.request; getStatus tells whether it is still loading.
 */
public abstract class DataLoader<T> extends TaskRunner<Void, Void, T> {
}
