/*
 * Loads and holds the game's shared resources through one libGDX AssetManager: a strings bundle, a
 * UI skin, two texture atlases, three bitmap fonts, one music track and four sounds. The calls
 * must come in order. startLoading queues all twelve paths. loadAssets blocks until they finish,
 * copies each asset into its field, and then derives the terrain tile regions and four drawables
 * from the atlases. dispose frees them through the manager. Until loadAssets sets a field, its
 * getter throws, so no asset can be read before loading completes.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Assets {
   public static final Companion companion = new Companion(null);
   /**
    * The only owner of the file-backed assets; the fields below just hold references that it
    * returned.
    */
   private final AssetManager assetManager = new AssetManager();
   /**
    * These public fields stay null until loadAssets runs. Reading them through the getters fails
    * fast, while reading them directly may yield null.
    */
   public I18NBundle strings;
   public Skin skin;
   public TextureAtlas imagesAtlas;
   public TextureAtlas terrainAtlas;
   public BitmapFont luckiestGuy54Font;
   public BitmapFont luckiestGuy54WhiteOutlineFont;
   public BitmapFont poppins54Font;
   /**
    * These four drawables are not loaded from files. loadAssets builds them from regions of
    * imagesAtlas, so they share that atlas's texture.
    */
   public TextureRegionDrawable blankWhite;
   public TextureRegionDrawable chompBackground;
   public TextureRegionDrawable boatIcon;
   public TextureRegionDrawable arrowGreen;
   public Music backgroundMusic;
   public Sound biteSound;
   public Sound gameLostSound;
   public Sound gameWonSound;
   public Sound buttonClickSound;
   private long loadStartTime;
   /**
    * Each array has a fixed length of 5, and slot k holds the region for tile k+1. loadAssets only
    * replaces slots, never the arrays themselves, so callers may keep the array reference.
    */
   private final TextureRegion[] topTiles;
   private final TextureRegion[] bottomTiles;

   /**
    * Returns the bundle if it is set; otherwise Kotlin's Intrinsics throws an
    * UninitializedPropertyAccessException, so the return null after it is never reached. Each
    * getter below works the same way.
    */
   public final I18NBundle getStrings() {
      I18NBundle value = this.strings;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("strings");
         return null;
      }
   }

   /**
    * Intrinsics.checkNotNullParameter throws on null, so a field cannot be cleared back to null
    * through a setter. Each setter below does the same.
    */
   public final void setStrings(I18NBundle value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.strings = value;
   }

   public final Skin getSkin() {
      Skin value = this.skin;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("skin");
         return null;
      }
   }

   public final void setSkin(Skin value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.skin = value;
   }

   public final TextureAtlas getImagesAtlas() {
      TextureAtlas value = this.imagesAtlas;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("imagesTextureAtlas");
         return null;
      }
   }

   public final void setImagesAtlas(TextureAtlas value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.imagesAtlas = value;
   }

   public final TextureAtlas getTerrainAtlas() {
      TextureAtlas value = this.terrainAtlas;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("terrainTextureAtlas");
         return null;
      }
   }

   public final void setTerrainAtlas(TextureAtlas value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.terrainAtlas = value;
   }

   public final BitmapFont getLuckiestGuy54Font() {
      BitmapFont value = this.luckiestGuy54Font;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("luckiestGuy54Font");
         return null;
      }
   }

   public final void setLuckiestGuy54Font(BitmapFont value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.luckiestGuy54Font = value;
   }

   public final BitmapFont getLuckiestGuy54WhiteOutlineFont() {
      BitmapFont value = this.luckiestGuy54WhiteOutlineFont;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("luckiestGuy54WhiteOutlineFont");
         return null;
      }
   }

   public final void setLuckiestGuy54WhiteOutlineFont(BitmapFont value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.luckiestGuy54WhiteOutlineFont = value;
   }

   public final BitmapFont getPoppins54Font() {
      BitmapFont value = this.poppins54Font;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("poppins54Font");
         return null;
      }
   }

   public final void setPoppins54Font(BitmapFont value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.poppins54Font = value;
   }

   public final TextureRegionDrawable getBlankWhite() {
      TextureRegionDrawable value = this.blankWhite;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("blankWhite");
         return null;
      }
   }

   public final void setBlankWhite(TextureRegionDrawable value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.blankWhite = value;
   }

   public final TextureRegionDrawable getChompBackground() {
      TextureRegionDrawable value = this.chompBackground;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("chompBackground");
         return null;
      }
   }

   public final void setChompBackground(TextureRegionDrawable value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.chompBackground = value;
   }

   public final TextureRegionDrawable getBoatIcon() {
      TextureRegionDrawable value = this.boatIcon;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("boatIcon");
         return null;
      }
   }

   public final void setBoatIcon(TextureRegionDrawable value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.boatIcon = value;
   }

   public final TextureRegionDrawable getArrowGreen() {
      TextureRegionDrawable value = this.arrowGreen;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("arrowGreen");
         return null;
      }
   }

   public final void setArrowGreen(TextureRegionDrawable value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.arrowGreen = value;
   }

   public final Music getBackgroundMusic() {
      Music value = this.backgroundMusic;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("backgroundMusic");
         return null;
      }
   }

   public final void setBackgroundMusic(Music value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.backgroundMusic = value;
   }

   public final Sound getBiteSound() {
      Sound value = this.biteSound;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("biteSound");
         return null;
      }
   }

   public final void setBiteSound(Sound value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.biteSound = value;
   }

   public final Sound getGameLostSound() {
      Sound value = this.gameLostSound;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gameLostSound");
         return null;
      }
   }

   public final void setGameLostSound(Sound value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.gameLostSound = value;
   }

   public final Sound getGameWonSound() {
      Sound value = this.gameWonSound;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gameWonSound");
         return null;
      }
   }

   public final void setGameWonSound(Sound value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.gameWonSound = value;
   }

   public final Sound getButtonClickSound() {
      Sound value = this.buttonClickSound;
      if (value != null) {
         return value;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("buttonClickSound");
         return null;
      }
   }

   public final void setButtonClickSound(Sound value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.buttonClickSound = value;
   }

   /**
    * Returns the live array, not a copy, so writes by a caller change what every other reader
    * sees. Before loadAssets, its slots hold empty placeholder regions.
    */
   public final TextureRegion[] getTopTiles() {
      return this.topTiles;
   }

   public final TextureRegion[] getBottomTiles() {
      return this.bottomTiles;
   }

   /**
    * Fills both arrays with empty TextureRegion placeholders, so a slot read before loadAssets
    * yields a region with no texture rather than null.
    */
   public Assets() {
      TextureRegion[] tiles = new TextureRegion[5];

      for(int i = 0; i < 5; ++i) {
         tiles[i] = new TextureRegion();
      }

      this.topTiles = tiles;
      tiles = new TextureRegion[5];

      for(int i = 0; i < 5; ++i) {
         tiles[i] = new TextureRegion();
      }

      this.bottomTiles = tiles;
   }

   /**
    * Only queues the loads; no asset is usable until loadAssets. Each path here must match a get
    * call in loadAssets exactly, because the manager looks assets up by the same file name.
    */
   public final void startLoading() {
      this.loadStartTime = System.currentTimeMillis();
      // The bundle path has no extension; the I18NBundle loader treats it as a base name and
      // resolves locale-specific properties files from it.
      this.assetManager.load("text/strings", I18NBundle.class);
      this.assetManager.load("skin/penguin.json", Skin.class);
      this.assetManager.load("textures/images/packed_images.atlas", TextureAtlas.class);
      this.assetManager.load("textures/images/packed_terrain.atlas", TextureAtlas.class);
      this.assetManager.load("textures/font/font_luckiest_guy_54.fnt", BitmapFont.class);
      this.assetManager.load("textures/font/font_luckiest_guy_54_white_outline.fnt", BitmapFont.class);
      this.assetManager.load("textures/font/font_poppins_54.fnt", BitmapFont.class);
      this.assetManager.load("music/southern_ocean.ogg", Music.class);
      this.assetManager.load("sounds/apple_bite.mp3", Sound.class);
      this.assetManager.load("sounds/failfare.mp3", Sound.class);
      this.assetManager.load("sounds/success_fanfare_trumpets.mp3", Sound.class);
      this.assetManager.load("sounds/wet_click.mp3", Sound.class);
   }

   /**
    * Blocks the calling thread until every queued asset is loaded, then assigns the fields.
    * startLoading must run first, because AssetManager.get throws for a path that was never
    * loaded.
    */
   public final void loadAssets() {
      // A failed file load, such as a missing file, throws here, before any field is assigned.
      this.assetManager.finishLoading();
      Object asset = this.assetManager.get("text/strings");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setStrings((I18NBundle)asset);
      asset = this.assetManager.get("skin/penguin.json");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setSkin((Skin)asset);
      asset = this.assetManager.get("textures/images/packed_images.atlas");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setImagesAtlas((TextureAtlas)asset);
      asset = this.assetManager.get("textures/images/packed_terrain.atlas");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setTerrainAtlas((TextureAtlas)asset);
      asset = this.assetManager.get("textures/font/font_luckiest_guy_54.fnt");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setLuckiestGuy54Font((BitmapFont)asset);
      asset = this.assetManager.get("textures/font/font_luckiest_guy_54_white_outline.fnt");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setLuckiestGuy54WhiteOutlineFont((BitmapFont)asset);
      asset = this.assetManager.get("textures/font/font_poppins_54.fnt");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setPoppins54Font((BitmapFont)asset);
      asset = this.assetManager.get("music/southern_ocean.ogg");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setBackgroundMusic((Music)asset);
      asset = this.assetManager.get("sounds/apple_bite.mp3");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setBiteSound((Sound)asset);
      asset = this.assetManager.get("sounds/failfare.mp3");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setGameLostSound((Sound)asset);
      asset = this.assetManager.get("sounds/success_fanfare_trumpets.mp3");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setGameWonSound((Sound)asset);
      asset = this.assetManager.get("sounds/wet_click.mp3");
      Intrinsics.checkNotNullExpressionValue(asset, "get(...)");
      this.setButtonClickSound((Sound)asset);
      // The tile lookups come after setTerrainAtlas because getTerrainAtlas would throw before it.
      // Slot k takes the region named background-tile{k+1}-top. findRegion returns null for an
      // unknown name, and the check after it then throws, leaving earlier slots filled and later
      // ones still placeholders.
      TextureRegion[] tiles = this.topTiles;
      TextureAtlas.AtlasRegion region = this.getTerrainAtlas().findRegion("background-tile1-top");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      // An AtlasRegion is a TextureRegion, so it replaces the placeholder directly.
      tiles[0] = region;
      tiles = this.topTiles;
      region = this.getTerrainAtlas().findRegion("background-tile2-top");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[1] = region;
      tiles = this.topTiles;
      region = this.getTerrainAtlas().findRegion("background-tile3-top");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[2] = region;
      tiles = this.topTiles;
      region = this.getTerrainAtlas().findRegion("background-tile4-top");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[3] = region;
      tiles = this.topTiles;
      region = this.getTerrainAtlas().findRegion("background-tile5-top");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[4] = region;
      // Uses the same layout for the bottom row with the -bot suffix, so index k holds tile k+1 in
      // both arrays.
      tiles = this.bottomTiles;
      region = this.getTerrainAtlas().findRegion("background-tile1-bot");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[0] = region;
      tiles = this.bottomTiles;
      region = this.getTerrainAtlas().findRegion("background-tile2-bot");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[1] = region;
      tiles = this.bottomTiles;
      region = this.getTerrainAtlas().findRegion("background-tile3-bot");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[2] = region;
      tiles = this.bottomTiles;
      region = this.getTerrainAtlas().findRegion("background-tile4-bot");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[3] = region;
      tiles = this.bottomTiles;
      region = this.getTerrainAtlas().findRegion("background-tile5-bot");
      Intrinsics.checkNotNullExpressionValue(region, "findRegion(...)");
      tiles[4] = region;
      // Sets linear min and mag filtering on the first page texture of each font, so scaled text
      // is smoothed rather than blocky. Only these two fonts are changed; the outline font keeps
      // the filter it was loaded with.
      this.getLuckiestGuy54Font().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      this.getPoppins54Font().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      // Each drawable wraps a region of imagesAtlas and shares its texture, so it can no longer be
      // drawn once dispose runs.
      this.setBlankWhite(new TextureRegionDrawable(this.getImagesAtlas().findRegion("blank_white")));
      this.setChompBackground(new TextureRegionDrawable(this.getImagesAtlas().findRegion("chomp-background")));
      this.setBoatIcon(new TextureRegionDrawable(this.getImagesAtlas().findRegion("boat-icon")));
      this.setArrowGreen(new TextureRegionDrawable(this.getImagesAtlas().findRegion("arrow-right-green")));
   }

   /**
    * Frees every loaded asset; the fields must not be used after this.
    */
   public final void dispose() {
      // The tile regions and the four drawables also point into atlas textures freed here, so they
      // become unusable together with the loaded fields.
      this.assetManager.dispose();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
