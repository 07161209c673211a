/*
 * Holds one player's kill and death counts and rounds their ratio to one decimal.
 */
package syvovik.plugins.expreward;

public class KDR
{
	public int kills, deaths;
	
	public KDR()
	{
		kills = 0;
		deaths = 0;
	}
	
	public double getKDR()
	{
		if(kills == 0)
			return 0;
		if(deaths == 0)
			return kills;
		
		return Math.round((double)kills / deaths * 10.0) / 10.0;
	}
}
