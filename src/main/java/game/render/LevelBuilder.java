/*
 * Turns the player, the boat and the active orcas into entities: space-separated SVG-style path
 * strings are parsed into vertex lists, flipped and centred, and stored as collision and sensor
 * polygons. Their extents size each entity's transform rectangle. build adds components first,
 * then runs buildEntity, attaches atlas sprites and sets item types, in that order because later
 * steps read the transform that buildEntity fills. randomizeStarts picks start positions
 * separately, and the static size and origin vectors are shared mutable state.
 */
package game.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.steve.penguin.entity.component.BodyComponent;
import com.steve.penguin.entity.component.CameraComponent;
import com.steve.penguin.entity.component.CreatureAiComponent;
import com.steve.penguin.entity.component.ForceComponent;
import com.steve.penguin.entity.component.InfoComponent;
import com.steve.penguin.entity.component.SpriteComponent;
import com.steve.penguin.entity.component.SwimComponent;
import com.steve.penguin.entity.component.TransformComponent;

import app.assets.Assets;
import errors.GameException;
import app.game.GameState;
import app.game.ItemType;
import app.game.Penguin;
import app.game.PenguinGame;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import world.GameWorld;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LevelBuilder {
  /**
   * Paths use a small SVG subset: tokens split by single spaces, 'x,y' pairs for moves and lines,
   * single numbers for h and v, and a closing z.
   */
  private static final String[] penguinPaths = { "m 558,801 -11,-16 -89,9 51,17 z" };
  /**
   * Used as the player's detail paths, so the player gets no sensor polygons.
   */
  private static final String[] emptyPaths = new String[0];
  private static final String[] orcaPaths = { "m 430,700 v 40 h 190 v -40 z" };
  private static final String[] orcaDetailPaths = { "m 480,740 v -40 h -50 v 20 z", "m 620,720 v -20 h -50 v 40 z" };
  private static final String[] boatPaths = { "m 410,620 v -60 l 150,60 z", "M 670,620 H 520 l 150,-60 z" };
  private static final String[] boatDetailPaths = { "m 620,570 -80,30 -80,-30 z" };
  private static final Vector2 penguinOrigin = new Vector2(0, 0);
  private static final Vector2 boatOrigin = new Vector2(0, 0);
  private static final Vector2 orcaOrigin = new Vector2(0, 0);
  private static final Vector2 spawnOffset = new Vector2(0, -30.0f);
  /**
   * buildEntity fills these with the width and height of the centred collision outline; every orca
   * writes the same orcaSize in turn.
   */
  private static final Vector2 penguinSize = new Vector2();
  private static final Vector2 orcaSize = new Vector2();
  private static final Vector2 boatSize = new Vector2();
  public static final LevelBuilder INSTANCE = new LevelBuilder();

  /**
   * parsePath states: START expects the opening M or m, SCANNING reads the next command letter,
   * and each remaining state consumes one coordinate token.
   */
  public enum PathState {
    START, MOVE_TO, SCANNING, LINE_TO, HORIZONTAL_LINE_TO, VERTICAL_LINE_TO;

    private static final EnumEntries<PathState> ENTRIES = EnumEntriesKt.enumEntries(values());
  }

  private LevelBuilder() { }

  /**
   * The sprite is placed at the bounds' x and y, but its size comes from the atlas region's
   * pixels, not from the bounds' width and height.
   */
  private PlacedSprite createSprite(Rectangle bounds, String name, Assets assets) {
    TextureRegion descriptor = findRegion(assets.getImagesAtlas(), name);
    PlacedSprite placedSprite = new PlacedSprite(bounds.x, bounds.y, descriptor.getRegionWidth(), descriptor.getRegionHeight());
    Sprite sprite = new Sprite(descriptor);
    placedSprite.setSprite(sprite);
    return placedSprite;
  }

  private TextureAtlas.AtlasRegion findRegion(TextureAtlas atlas, String name) {
    TextureAtlas.AtlasRegion region = atlas.findRegion(name);
    if (region == null) {
      throw new GameException("Can't find Sprite texture region '" + name + "'");
    }
    return region;
  }

  /**
   * Works in place. Y is negated first because SVG Y grows downward, then every point is shifted
   * so the centre of the combined box lands at (0,0). For the orca path, (430,700), (430,740),
   * (620,740), (620,700) give midX 525 and midY -720, so they end as (-95,20), (-95,-20),
   * (95,-20), (95,20).
   */
  private void centerVertices(List<List<Vector2>> listOfLists) {
    for (List<Vector2> points : listOfLists) {
      for (Vector2 point : points) {
        // Flip up the Y axis
        point.y = -point.y;
      }
    }

    Extent extent = computeExtent(listOfLists);
    float width = extent.getMaxX() - extent.getMinX();
    // This holds half the height, so midY below is the vertical middle.
    float height = (extent.getMaxY() - extent.getMinY()) / 2.0f;
    float midX = extent.getMinX() + width / 2.0f;
    float midY = extent.getMinY() + height;
    for (List<Vector2> points : listOfLists) {
      for (Vector2 point : points) {
        point.x = point.x - midX;
        point.y = point.y - midY;
      }
    }
  }

  /**
   * Starting from the extreme float values lets the first point set all four bounds. An empty
   * outer list or any empty inner list throws, which is why buildEntity skips centring when there
   * are no detail paths.
   */
  private Extent computeExtent(List<List<Vector2>> listOfLists) {
    if (listOfLists.isEmpty()) {
      throw new GameException("Can't get extent of list of vertices as there are no vertices in the list");
    }
    Extent extent = new Extent();
    extent.setMaxX(-Float.MAX_VALUE);
    extent.setMinX(Float.MAX_VALUE);
    extent.setMaxY(-Float.MAX_VALUE);
    extent.setMinY(Float.MAX_VALUE);
    for (List<Vector2> points : listOfLists) {
      if (points.isEmpty()) {
        throw new GameException("Can't get extent of vertices as there are no vertices in this list");
      }
      for (Vector2 p : points) {
        extent.setMaxX(Math.max(extent.getMaxX(), p.x));
        extent.setMinX(Math.min(extent.getMinX(), p.x));
        extent.setMaxY(Math.max(extent.getMaxY(), p.y));
        extent.setMinY(Math.min(extent.getMinY(), p.y));
      }
    }
    return extent;
  }

  private float parseCoord(String s) {
    try {
      return Float.parseFloat(s);
    } catch (NumberFormatException e) {
      throw new GameException("Expected a coord in SVG string to be a valid number, got '" + s + "'");
    }
  }

  /**
   * A state machine that keeps the pen position so relative commands can add to it. Each
   * coordinate token appends one point, and z or Z ends the path without repeating the first
   * point. For the penguin path 'm 558,801 -11,-16 -89,9 51,17 z', the points are (558,801),
   * (547,785), (458,794), (509,811). Without a z, the points read so far are returned.
   */
  private List<Vector2> parsePath(String pathString) {
    List<Vector2> points = new ArrayList<>();
    // An empty token from doubled spaces fails parsing instead of being skipped.
    List<String> stringParts = StringsKt.split(pathString, new char[] { ' ' }, false, 0);
    PathState state = PathState.START;
    PathState prevState = state;
    float currX = 0.0f;
    float currY = 0.0f;
    boolean isRelative = false;
    for (int i = 0; i < stringParts.size(); i++) {
      String str = stringParts.get(i);
      switch (state) {
        case START:
          if (Intrinsics.areEqual(str, "M")) {
            isRelative = false;
          } else if (Intrinsics.areEqual(str, "m")) {
            isRelative = true;
          } else {
            throw new GameException("Expected 'M' or 'm' in SVG string, got '" + str + "' ('" + pathString + "')");
          }
          state = PathState.MOVE_TO;
          break;
        case SCANNING:
          boolean changeState = true;
          // Relative mode is set from a command letter's case; a number repeats the last command
          // and keeps its mode.
          isRelative = Character.isLetter(StringsKt.first(str)) ? !Character.isUpperCase(StringsKt.first(str)) : isRelative;
          // For a one-character string the hash equals the character code (72 'H', 76 'L', 86 'V',
          // 90 'Z', 104 'h', 108 'l', 118 'v', 122 'z'), and the equals checks reject longer
          // tokens that share a hash. M and m are not handled here, so a second move command fails
          // the number check below and throws.
          int hashCode = str.hashCode();
          if (hashCode != 72) {
            if (hashCode != 76) {
              if (hashCode != 86) {
                if (hashCode != 90) {
                  if (hashCode != 104) {
                    if (hashCode != 108) {
                      if (hashCode != 118) {
                        if (hashCode == 122) {
                          if (str.equals("z")) {
                            return CollectionsKt.toList(points);
                          }
                        }
                      } else if (str.equals("v")) {
                        state = PathState.VERTICAL_LINE_TO;
                        changeState = false;
                      }
                    } else if (str.equals("l")) {
                      state = PathState.LINE_TO;
                      changeState = false;
                    }
                  } else if (str.equals("h")) {
                    state = PathState.HORIZONTAL_LINE_TO;
                    changeState = false;
                  }
                } else if (str.equals("Z")) {
                  return CollectionsKt.toList(points);
                }
              } else if (str.equals("V")) {
                state = PathState.VERTICAL_LINE_TO;
                changeState = false;
              }
            } else if (str.equals("L")) {
              state = PathState.LINE_TO;
              changeState = false;
            }
          } else if (str.equals("H")) {
            state = PathState.HORIZONTAL_LINE_TO;
            changeState = false;
          }
          if (changeState) {
            // Only tokens starting with '-' or a digit pass, so a leading '+' or '.' also throws.
            if (!new Regex("[-0-9].*").matches(str)) {
              throw new GameException("Expected a valid SVG command, instead got '" + str + "' ('" + pathString + "')");
            }
            // No command letter: read this same token again with the previous command
            state = prevState;
            // prevState is set only after a coordinate is consumed, so a bare number right after
            // the opening m repeats MOVE_TO, which still adds a point just as a line would.
            i--;
          }
          break;
        case MOVE_TO:
          Pair<Float, Float> point = parsePoint(str);
          float x = ((Number)point.getFirst()).floatValue();
          float y = ((Number)point.getSecond()).floatValue();
          // When relative, the coordinates are added to the pen position; when absolute, they
          // replace it.
          currX = isRelative ? currX + x : x;
          currY = isRelative ? currY + y : y;
          points.add(new Vector2(currX, currY));
          prevState = state;
          state = PathState.SCANNING;
          break;
        case LINE_TO:
          Pair<Float, Float> point2 = parsePoint(str);
          float x2 = ((Number)point2.getFirst()).floatValue();
          float y2 = ((Number)point2.getSecond()).floatValue();
          currX = isRelative ? currX + x2 : x2;
          currY = isRelative ? currY + y2 : y2;
          points.add(new Vector2(currX, currY));
          prevState = state;
          state = PathState.SCANNING;
          break;
        case HORIZONTAL_LINE_TO:
          float x3 = parseCoord(str);
          currX = isRelative ? currX + x3 : x3;
          points.add(new Vector2(currX, currY));
          prevState = state;
          state = PathState.SCANNING;
          break;
        case VERTICAL_LINE_TO:
          float y3 = parseCoord(str);
          currY = isRelative ? currY + y3 : y3;
          points.add(new Vector2(currX, currY));
          prevState = state;
          state = PathState.SCANNING;
          break;
        default:
          break;
      }
    }
    return CollectionsKt.toList(points);
  }

  /**
   * Gives one vertex list per path, in array order; an empty array gives an empty list.
   */
  private List<List<Vector2>> parsePaths(String[] paths) {
    List<List<Vector2>> listOfLists = new ArrayList();
    for (String str : paths) {
      listOfLists.add(parsePath(str));
    }
    return listOfLists;
  }

  /**
   * Needs exactly one comma: '558,801' gives (558.0, 801.0), while '1,2,3' or '5' throws a
   * GameException.
   */
  private Pair<Float, Float> parsePoint(String s) {
    List<String> strings = StringsKt.split(s, new char[] { ',' }, false, 0);
    if (strings.size() != 2) {
      throw new GameException("Expected 'x,y' coords in SVG string, got '" + s + "'");
    }
    try {
      return new Pair<>(Float.parseFloat(strings.get(0)), Float.parseFloat(strings.get(1)));
    } catch (NumberFormatException e) {
      throw new GameException("Expected 'x,y' coords in SVG string to be valid numbers, got '" + s + "'");
    }
  }

  /**
   * Needs a TransformComponent already on the entity, which build adds first. Each polygon set is
   * centred on its own box, not on the other set's. size is overwritten with the collision extent,
   * for example 100 by 26 for the penguin path (X 458 to 558, Y 785 to 811). The transform
   * rectangle is then set to the origin with that size.
   */
  private void buildEntity(Penguin penguin, Vector2 originVec, Vector2 size, String[] paths, String[] detailPaths, RenderDepth renderDepth) {
    List<List<Vector2>> listOfLists = parsePaths(paths);
    centerVertices(listOfLists);

    List<List<Vector2>> detailPathsListOfLists = parsePaths(detailPaths);
    if (!detailPathsListOfLists.isEmpty()) {
      centerVertices(detailPathsListOfLists);
    }

    penguin.setCollisionPolygons(listOfLists);
    penguin.setSensorPolygons(detailPathsListOfLists);

    Extent extent = computeExtent(listOfLists);
    size.x = extent.getMaxX() - extent.getMinX();
    size.y = extent.getMaxY() - extent.getMinY();

    TransformComponent transform = GameWorld.INSTANCE.getTransformType().get(penguin.getEntity());
    transform.getPosition().set(originVec.x, originVec.y, size.x, size.y);
    transform.setRenderDepth(renderDepth);
    transform.setFacingRight(true);
  }

  private void setItemType(Penguin penguin, ItemType itemType) {
    GameWorld.INSTANCE.getInfoType().get(penguin.getEntity()).setItemType(itemType);
  }

  /**
   * Reads the rectangle that buildEntity fills, so it must run after buildEntity.
   */
  private void attachSprite(Penguin penguin, String imageName, Assets assets) {
    Rectangle bounds2D = GameWorld.INSTANCE.getTransformType().get(penguin.getEntity()).getPosition();
    GameWorld.INSTANCE.getSpriteType().get(penguin.getEntity())
            .setSimpleSprite(createSprite(bounds2D, imageName, assets));
  }

  public void build(PenguinGame penguinGame, Assets assets) {
    Intrinsics.checkNotNullParameter(penguinGame, "penguinGame");
    Intrinsics.checkNotNullParameter(assets, "assets");
    Penguin penguinPlayer = penguinGame.getPenguin();
    Penguin boat = penguinGame.getBoat();
    Penguin[] penguinOrcas = penguinGame.getOrcas();
    GameState gameState = penguinGame.getGameState();
    Collection collection = new ArrayList();
    for (Penguin penguinOrca : penguinOrcas) {
      // Orcas whose isActive is false get no components, geometry, sprite or item type here.
      if (penguinOrca.isActive()) {
        collection.add(penguinOrca);
      }
    }
    List<Penguin> activeOrcas = TypeIntrinsics.asMutableList(collection);
    // Active orcas come first, then the player and the boat; each of them gets the same five
    // components.
    List<Penguin> penguins = CollectionsKt.plus(activeOrcas, CollectionsKt.listOf(penguinPlayer, boat));
    for (Penguin penguin : penguins) {
      penguin.getEntity()
        .add(GameWorld.INSTANCE.createComponent(InfoComponent.class))
        .add(GameWorld.INSTANCE.createComponent(TransformComponent.class))
        .add(GameWorld.INSTANCE.createComponent(BodyComponent.class))
        .add(GameWorld.INSTANCE.createComponent(ForceComponent.class))
        .add(GameWorld.INSTANCE.createComponent(SpriteComponent.class));
    }
    penguinPlayer.getEntity()
      .add(GameWorld.INSTANCE.createComponent(SwimComponent.class));
    penguinPlayer.getEntity()
      .add(GameWorld.INSTANCE.createComponent(CameraComponent.class));

    // Orcas are numbered from 0 in active order, skipping inactive ones, and that number is stored
    // in each InfoComponent. The negative check only fires if the count wraps past
    // Integer.MAX_VALUE.
    int orcaIndex = 0;
    for (Penguin orca : activeOrcas) {
      if (orcaIndex < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      orca.getEntity()
              .add(GameWorld.INSTANCE.createComponent(CreatureAiComponent.class))
              .add(GameWorld.INSTANCE.createComponent(SwimComponent.class));
      ((InfoComponent)orca.getEntity().getComponent(InfoComponent.class)).setIndex(orcaIndex);

      orcaIndex++;
    }
    buildEntity(penguinPlayer, gameState.getPenguinPosition(), penguinSize, penguinPaths, emptyPaths, RenderDepth.FRONT);
    buildEntity(boat, gameState.getBoatPosition(), boatSize, boatPaths, boatDetailPaths, RenderDepth.NORMAL);
    // Positions are looked up by active index, so with orcas [inactive, active], the active one
    // takes getOrcaPositions()[0].
    for (IndexedValue<Penguin> indexedPair : CollectionsKt.withIndex(activeOrcas)) {
      int index = indexedPair.getIndex();
      Penguin orca = (Penguin)indexedPair.getValue();
      Vector2 originVec = gameState.getOrcaPositions()[index];
      buildEntity(orca, originVec, orcaSize, orcaPaths, orcaDetailPaths, RenderDepth.NORMAL);
    }
    // Writes the player's built X into the game state's origin position in place; Y is left
    // unchanged.
    Rectangle penguinTransformRect = ((TransformComponent)GameWorld.INSTANCE.getTransformType().get(penguinPlayer.getEntity())).getPosition();
    Vector2 playerOriginVector = gameState.getOriginPosition();
    playerOriginVector.x = penguinTransformRect.x;

    attachSprite(penguinPlayer, "penguin_v3", assets);
    for (Penguin orca : activeOrcas) {
      attachSprite(orca, "orca_v3", assets);
    }
    attachSprite(boat, "boat_v3", assets);

    setItemType(penguinPlayer, ItemType.PENGUIN);
    for (Penguin orca : activeOrcas) {
      setItemType(orca, ItemType.ORCA);
    }
    setItemType(boat, ItemType.BOAT);
  }

  /**
   * These getters return the shared static vectors themselves, so a caller that changes one
   * changes it for every later user.
   */
  public Vector2 getSpawnOffset() {
    return spawnOffset;
  }

  public Vector2 getBoatSize() {
    return boatSize;
  }

  public Vector2 getPenguinOrigin() {
    return penguinOrigin;
  }

  public Vector2 getOrcaOrigin() {
    return orcaOrigin;
  }

  public Vector2 getBoatOrigin() {
    return boatOrigin;
  }

  /**
   * Fills the vectors in place. MathUtils.random(100) returns 0 to 100 inclusive, so the side is
   * -1 for 50 of the 101 values. The player lands 600 to 1100 units to that side of zero at Y
   * -150, and the boat at (0,0).
   */
  public void randomizeStarts(Vector2 penguinStart, Vector2 boatStart, Vector2[] orcasStart) {
    Intrinsics.checkNotNullParameter(penguinStart, "penguinStart");
    Intrinsics.checkNotNullParameter(boatStart, "boatStart");
    Intrinsics.checkNotNullParameter(orcasStart, "orcasStart");
    float side = MathUtils.random(100) > 50 ? -1.0f : 1.0f;
    penguinStart.set(side * (600.0f + MathUtils.random(500)), -150.0f);
    boatStart.set(0.0f, 0.0f);

    // Each orca is placed 600 to 900 units to a random side of the player and redrawn while it is
    // within 300 of penguinOrigin's X. With the player at 700 and that X at 0, side -1 with a draw
    // of 0 gives 100 and is rejected, while side +1 gives at least 1300 and is kept.
    for (Vector2 orcaStart : orcasStart) {
        float oSide;
        float newX;
        do {
            oSide = MathUtils.random(100) > 50 ? -1.0f : 1.0f;
            newX = penguinStart.x + oSide * (600 + MathUtils.random(300));
        } while ((Math.abs(newX - penguinOrigin.x)) <= 300.0f);
        orcaStart.set(newX, -70.0f);
    }
  }
}
