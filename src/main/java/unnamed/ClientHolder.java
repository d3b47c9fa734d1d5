/*
 * Lazily builds one shared client from the default config, thread-safely.
 */
package unnamed;

public class ClientHolder
{
  private static ClientCore client;

  public static synchronized ClientCore get()
  {
    if (client == null)
      client = new ClientCore(ClientConfig.DEFAULT);
    return client;
  }
}
