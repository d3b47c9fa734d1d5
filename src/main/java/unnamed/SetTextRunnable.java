/*
 * Deferred action that writes the captured string into the owner's editText when run.
 */
package unnamed;

class SetTextRunnable implements Runnable
{

    final InputElement owner;
    final String text;

    SetTextRunnable(InputElement inputelement, String s)
    {
        owner = inputelement;
        text = s;
    }

    public void run()
    {
        owner.editText.setText(text);
    }
}
