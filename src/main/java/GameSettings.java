/**
 * The settings handed to ResourceLoader. initialized turns true once the dance data has loaded.
 */
public class GameSettings
{
	static boolean initialized = false;
	private static GameSettings defaultSettings = null;

	public static GameSettings getDefault()
	{
		if (defaultSettings == null)
		{
			defaultSettings = new GameSettings();
		}
		return defaultSettings;
	}
}
