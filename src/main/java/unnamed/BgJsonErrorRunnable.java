/*
 * Runnable that BackgroundListTask posts to the UI thread when the reply cannot be parsed as JSON.
 */
package unnamed;

final class BgJsonErrorRunnable
    implements Runnable
{

    final BackgroundListTask task;

    BgJsonErrorRunnable(BackgroundListTask backgroundlisttask)
    {
        task = backgroundlisttask;
    }

    @Override
    public final void run()
    {
    }
}
