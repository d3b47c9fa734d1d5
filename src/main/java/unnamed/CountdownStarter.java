/*
 * Runnable that defers a call to the owning ButtonElement's triggerOnLoad until executed.
 */
package unnamed;

class CountdownStarter
    implements Runnable
{

    final ButtonElement owner;

    CountdownStarter(ButtonElement buttonElement)
    {
        owner = buttonElement;
    }

    @Override
    public void run()
    {
        owner.triggerOnLoad();
    }
}
