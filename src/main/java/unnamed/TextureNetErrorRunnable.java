/*
 * Runnable that TextureListTask posts to the UI thread when the server gives no reply.
 */
package unnamed;

final class TextureNetErrorRunnable
    implements Runnable
{

    final TextureListTask task;

    TextureNetErrorRunnable(TextureListTask texturelisttask)
    {
        task = texturelisttask;
    }

    @Override
    public final void run()
    {
    }
}
