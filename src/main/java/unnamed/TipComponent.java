/*
 * Carries a tip string for the row CartAdapter shows as type 5.
 */
package unnamed;

public class TipComponent extends CartComponent {
	String tipString;
	public void setTipString(String tipString)
	{
		this.tipString = tipString;
	}
	
	public String getTipString()
	{
		return this.tipString;
	}
}
