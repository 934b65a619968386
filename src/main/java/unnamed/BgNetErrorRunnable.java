/*
 * Runnable that BackgroundListTask posts to the UI thread when the server gives no reply.
 */
package unnamed;

final class BgNetErrorRunnable
    implements Runnable
{

    final BackgroundListTask task;

    BgNetErrorRunnable(BackgroundListTask backgroundlisttask)
    {
        task = backgroundlisttask;
    }

    @Override
    public final void run()
    {
    }
}
