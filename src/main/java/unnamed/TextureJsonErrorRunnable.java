/*
 * Runnable that TextureListTask posts to the UI thread when the reply cannot be parsed as JSON.
 */
package unnamed;

final class TextureJsonErrorRunnable
    implements Runnable
{

    final TextureListTask task;

    TextureJsonErrorRunnable(TextureListTask texturelisttask)
    {
        task = texturelisttask;
    }

    @Override
    public final void run()
    {
    }
}
