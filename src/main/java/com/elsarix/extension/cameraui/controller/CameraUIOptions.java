package com.elsarix.extension.cameraui.controller;

/**
 * The options of a launch, as the ActionScript side gives them
 */
public class CameraUIOptions
{
	public boolean	saveToCameraRoll		= false;
	public boolean	saveFilesInCache		= false;
	// Seconds; -1 means no limit
	public int		videoMaximumDuration	= -1;
	public String	videoQuality			= "high";


	/**
	 * @return the value for MediaStore.EXTRA_VIDEO_QUALITY: 0 for "low", 1 otherwise
	 */
	public int videoQualityForIntent()
	{
		return "low".equals( videoQuality ) ? 0 : 1;
	}


	@Override
	public String toString()
	{
		return "saveToCameraRoll=" + saveToCameraRoll + ", saveFilesInCache=" + saveFilesInCache
				+ ", videoQuality=" + videoQuality + ", videoMaximumDuration=" + videoMaximumDuration;
	}
}
