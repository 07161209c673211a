/*
 * Runs Server.main on scripted console lines and checks its printed output and the files left in
 * plugins/EXPReward. Each test starts without config or player data, and each run empties the
 * static KDRRecords map first.
 */
package syvovik.plugins.expreward;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class EXPRewardTest
{
	//runs the stand-in server on these console lines, colour codes shown as &
	static String run(String... lines) throws Exception
	{
		EXPReward.KDRRecords.clear();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.main(null);
		System.setOut(console);
		return out.toString("UTF-8").replace('\u00a7', '&');
	}
	
	static String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get("plugins/EXPReward", name)));
	}
	
	@Before
	public void clean()
	{
		new File("plugins/EXPReward/config.yml").delete();
		new File("plugins/EXPReward/playerData").delete();
	}
	
	@Test
	public void enableAndRestart() throws Exception
	{
		run("join Alice 10", "join Bob 0", "kill Alice Bob");
		assertEquals("{expdrop: 25, expreward: 50}\n", read("config.yml"));
		Files.write(Paths.get("plugins/EXPReward/config.yml"), "expreward: 10\nexpdrop: 100\n".getBytes());
		// With reward 10 and drop 100, Bob's 160 points at level 10 give Carl 16 and drop all 160,
		// and Alice's saved death is reported although she never joined.
		assertEquals("Carl: &cYou have been rewarded 16 EXP for killing Bob.\nBob dropped 160 EXP\n&7Alice : &c0.0 (Kills: 0, Deaths: 1)\n",
			run("join Carl 0", "join Bob 10", "kill Bob Carl", "kdr Alice"));
	}
	
	@Test
	public void kdr() throws Exception
	{
		// Alice's 160 points at level 10 under the defaults 50 and 25 give 80 and 40; lowercase
		// alice still matches, and a bare kdr prints the usage.
		assertEquals("Bob: &cYou have been rewarded 80 EXP for killing Alice.\nAlice dropped 40 EXP\n"
			+ "&7Bob : &b1.0 (Kills: 1, Deaths: 0)\n&7Alice : &c0.0 (Kills: 0, Deaths: 1)\n"
			+ "&7Carl : &b0.0 (Kills: 0, Deaths: 0)\n&cCould not find player: Dave\n/kdr <player>\n",
			run("join Alice 10", "join Bob 0", "join Carl 0", "kill Alice Bob", "kdr Bob", "kdr alice", "kdr Carl", "kdr Dave", "kdr"));
	}
	
	@Test
	public void kdrReset() throws Exception
	{
		run("join Alice 0", "join Bob 0", "kill Alice Bob", "kill Bob Alice");
		assertEquals("KDR reset for Bob\nKDR reset for alice\n&cCould not find player: Dave\n",
			run("join Bob 0", "kdrreset bob", "kdrreset alice", "kdrreset Dave"));
		// Names are saved upper-cased as name:kills:deaths, one per line.
		assertEquals("BOB:0:0\nALICE:0:0\n", read("playerData"));
	}
	
	@Test
	public void death() throws Exception
	{
		// Bob's 27 points at level 3 plus the 80 reward make 107, a quarter of which comes to 26.
		assertEquals("Bob: &cYou have been rewarded 80 EXP for killing Alice.\nAlice dropped 40 EXP\nBob dropped 26 EXP\n",
			run("join Alice 10", "join Bob 3", "kill Alice Bob", "kill Bob"));
		assertEquals("BOB:1:0\nALICE:0:1\n", read("playerData"));
	}
	
	@Test
	public void rules() throws Exception
	{
		KDR kdr = new KDR();
		kdr.deaths = 3;
		assertEquals(0, kdr.getKDR(), 0);
		kdr.kills = 7;
		// 7 kills over 3 deaths is kept to one decimal, and with no deaths the ratio is the kill
		// count.
		assertEquals(2.3, kdr.getKDR(), 0);
		kdr.deaths = 0;
		assertEquals(7, kdr.getKDR(), 0);
		
		new File("plugins/EXPReward").mkdirs();
		// Only A has exactly name, kills and deaths, so B with too few fields and C with too many
		// are skipped.
		Files.write(Paths.get("plugins/EXPReward/playerData"), "A:1:2\nB:1\nC:1:2:3\n".getBytes());
		EXPReward.KDRRecords.clear();
		EXPReward.Load();
		assertEquals("[A]", EXPReward.KDRRecords.keySet().toString());
	}
	
	@Test
	public void experience()
	{
		// Totals either side of the formula switches after levels 15 and 30.
		int[][] points = {{15, 315}, {16, 352}, {30, 1395}, {31, 1507}};
		for(int[] level : points)
			assertEquals(level[1], new ExperienceManager(new Player("A", level[0])).getCurrentExp());
		
		Player player = new Player("A", 15);
		new ExperienceManager(player).changeExp(37 + 42 + 10);
		assertEquals(17, player.getLevel());
		assertEquals(10 / 47f, player.getExp(), 0);
	}
}
