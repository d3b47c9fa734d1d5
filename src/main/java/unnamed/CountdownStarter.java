package unnamed;

/**
 * Runs triggerOnLoad again, which restarts the SMS countdown on the button's thread.
 */
class CountdownStarter
    implements Runnable
{

    final ButtonElement owner;

    CountdownStarter(ButtonElement buttonelement)
    {
        owner = buttonelement;
    }

    @Override
    public void run()
    {
        owner.triggerOnLoad();
    }
}
